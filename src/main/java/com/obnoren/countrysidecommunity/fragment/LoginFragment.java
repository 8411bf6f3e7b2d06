/*
 * The login form: phone number plus SMS code. It is MainActivity's LOGINNUM tab and the whole of
 * LoginActivity. The send button checks the number and asks sendLoginCode, then counts down with
 * TimeCountButtonUtil; the login button checks number and code and asks appLoginCode. Bad input is
 * refused with a toast before any request. A successful login keeps the session the way
 * MainActivity.getLoginState reads it back (App fields, preferences "tokenId", "vcAreaCode" and
 * "userInfo"), logs in to IM as getLoginState does, and sends a user without an area to the area
 * choice. Inside LoginActivity the screen then closes; as a tab it posts the type MainActivity set.
 */
package com.obnoren.countrysidecommunity.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mob.MobSDK;
import com.mob.imsdk.model.IMUser;
import com.obnoren.countrysidecommunity.App;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.activity.LoginActivity;
import com.obnoren.countrysidecommunity.bean.ServerResponse;
import com.obnoren.countrysidecommunity.bean.UserBean;
import com.obnoren.countrysidecommunity.bean.UserInfo;
import com.obnoren.countrysidecommunity.bean.eventbusbean.MainMessageEvent;
import com.obnoren.countrysidecommunity.net.BaseObserver;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.obnoren.countrysidecommunity.net.callback.Callback;
import com.obnoren.countrysidecommunity.utils.Constans;
import com.obnoren.countrysidecommunity.utils.PhoneFormatCheckUtils;
import com.obnoren.countrysidecommunity.utils.TimeCountButtonUtil;
import com.obnoren.countrysidecommunity.utils.imutils.biz.UserManager;
import com.obnoren.countrysidecommunity.utils.toast.ToastUtils;
import com.obnoren.countrysidecommunity.view.dialog.DialogShow;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class LoginFragment extends BaseFragment {

    @BindView(R.id.topbar_left)
    RelativeLayout topbarLeft;
    @BindView(R.id.topbar_title)
    TextView topbarTitle;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_send_code)
    Button btnSendCode;
    @BindView(R.id.btn_login)
    Button btnLogin;
    Unbinder unbinder;

    /**
     * The MainMessageEvent posted after a login made in the tab; MainActivity sets
     * "show_mine_login" each time it shows this tab.
     */
    private String mType;
    private TimeCountButtonUtil timeCount;

    public void setType(String type) {
        this.mType = type;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_screen, container, false);
        unbinder = ButterKnife.bind(this, view);
        topbarTitle.setText("登录");
        // Only the stand-alone screen has somewhere to go back to.
        if (getActivity() instanceof LoginActivity) {
            topbarLeft.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @OnClick({R.id.topbar_left, R.id.btn_send_code, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topbar_left:
                getActivity().finish();
                break;
            case R.id.btn_send_code:
                sendCode();
                break;
            case R.id.btn_login:
                login();
                break;
        }
    }

    /**
     * Returns the typed number when it is a valid mobile number, otherwise toasts why and returns
     * null.
     */
    private String checkPhone() {
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(getActivity(), "请输入手机号");
            return null;
        }
        if (!PhoneFormatCheckUtils.isPhoneLegal(phone)) {
            ToastUtils.showToast(getActivity(), "手机号格式不正确");
            return null;
        }
        return phone;
    }

    private void sendCode() {
        String phone = checkPhone();
        if (phone == null) {
            return;
        }
        // No second request while this one is on its way; the countdown keeps it off afterwards.
        btnSendCode.setClickable(false);
        HttpUtils.getInstance().sendLoginCode(phone).enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                super.onResponse(call, response);
                if (btnSendCode == null) {
                    return;
                }
                if (issuccess && response.body().isSuccess()) {
                    timeCount = new TimeCountButtonUtil(getActivity(), 60, 1000, btnSendCode);
                    timeCount.start();
                } else {
                    btnSendCode.setClickable(true);
                }
                if (issuccess) {
                    ToastUtils.showToast(getActivity(), response.body().getVcRes());
                }
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                super.onFailure(call, t);
                if (btnSendCode != null) {
                    btnSendCode.setClickable(true);
                }
            }
        });
    }

    private void login() {
        final String phone = checkPhone();
        if (phone == null) {
            return;
        }
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(getActivity(), "请输入验证码");
            return;
        }
        btnLogin.setClickable(false);
        DialogShow.showRoundProcessDialog(getActivity(), "登录中...");
        HttpUtils.getInstance()
                .appLoginCode(phone, code, "android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserInfo>() {
                    @Override
                    protected void onSuccees(UserInfo userInfo) throws Exception {
                        DialogShow.closeDialog();
                        if (btnLogin != null) {
                            btnLogin.setClickable(true);
                        }
                        if (userInfo.isSuccess() && userInfo.getObject() != null) {
                            afterLogin(userInfo.getObject());
                        } else {
                            ToastUtils.showToast(getActivity(), userInfo.getVcRes());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        DialogShow.closeDialog();
                        if (btnLogin != null) {
                            btnLogin.setClickable(true);
                        }
                        ToastUtils.showToast(getActivity(), "网络连接异常");
                    }
                });
    }

    private void afterLogin(UserBean user) {
        String vcAreaCode = user.vcAreaCode == null ? "" : user.vcAreaCode;
        App.loginState = true;
        App.tokenId = user.tokenId;
        App.loginBean = user;
        App.vcAreaCode = vcAreaCode;
        preferencesUtil.putString("tokenId", user.tokenId);
        preferencesUtil.putString("vcAreaCode", vcAreaCode);
        preferencesUtil.putObject("userInfo", user);

        // IM login, the same steps as MainActivity.getLoginState.
        MobSDK.setUser(user.nId, user.vcNickName, user.vcHeadURL, null);
        App app = (App) getActivity().getApplication();
        IMUser imUser = new IMUser();
        imUser.setId(user.nId);
        imUser.setAvatar(user.vcHeadURL);
        imUser.setNickname(user.vcNickName);
        App.imUser = imUser;
        UserManager.login(null);
        app.regMsgRev();

        // HomeFragment shows the user's area on REFRESH_CITYAREA.
        Message msg = Message.obtain();
        msg.what = Constans.REFRESH_CITYAREA;
        EventBus.getDefault().post(msg);
        ToastUtils.showToast(getActivity(), "登录成功");

        if (getActivity() instanceof LoginActivity) {
            getActivity().finish();
        } else if (!TextUtils.isEmpty(mType)) {
            EventBus.getDefault().post(new MainMessageEvent(mType));
        }
        if (TextUtils.isEmpty(vcAreaCode)) {
            EventBus.getDefault().post(new MainMessageEvent("show_city_dialog"));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timeCount != null) {
            timeCount.cancel();
        }
        unbinder.unbind();
    }
}
