/*
 * Shows the logged-in user's profile page: name and avatar from App.loginBean, gold count and
 * invite code from the server, and follow and fan counts. Taps open other screens, copy the invite
 * code, start a support chat or log out. onCreateView binds the views, registers on EventBus and
 * sets isCanInit. Data is refreshed in onResume, when the fragment is shown again, and on refresh
 * Message events. Logout clears the shared App state and stored preferences, notifies other
 * subscribers, logs out of IM and calls the application's onTerminate. EventBus registration is
 * undone in onDestroyView.
 */
package com.obnoren.countrysidecommunity.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mob.imsdk.MobIMCallback;
import com.mob.imsdk.model.IMUser;
import com.obnoren.countrysidecommunity.App;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.activity.ChangeInformationActivity;
import com.obnoren.countrysidecommunity.activity.FocusAndFansListActivity;
import com.obnoren.countrysidecommunity.activity.InviteFriendActivity;
import com.obnoren.countrysidecommunity.activity.MainActivity;
import com.obnoren.countrysidecommunity.activity.MakeTaskActivity;
import com.obnoren.countrysidecommunity.activity.PersonalHomeActivity;
import com.obnoren.countrysidecommunity.activity.RequestHeaderActivity;
import com.obnoren.countrysidecommunity.bean.MyFansAndfocusNumBean;
import com.obnoren.countrysidecommunity.bean.ServerResponse;
import com.obnoren.countrysidecommunity.bean.UserInfo;
import com.obnoren.countrysidecommunity.bean.eventbusbean.MainMessageEvent;
import com.obnoren.countrysidecommunity.bean.getMyInviteInfo;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.obnoren.countrysidecommunity.net.callback.Callback;
import com.obnoren.countrysidecommunity.utils.Constans;
import com.obnoren.countrysidecommunity.utils.imutils.biz.UserManager;
import com.obnoren.countrysidecommunity.utils.imutils.ui.ChatActivity;
import com.obnoren.countrysidecommunity.utils.toast.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class MineFragment extends BaseFragment {
    @BindView(R.id.mine_face)
    CircleImageView mMineFace;
    private View mView;
    /**
     * This is set in onActivityCreated, so the copy, task, invite and request handlers need it
     * before they run; the cast requires the host to be a MainActivity.
     */
    private MainActivity activity;
    @BindView(R.id.mine_name)
    TextView mMineName;
    @BindView(R.id.focus)
    TextView mFocus;
    @BindView(R.id.fans)
    TextView mFans;
    /**
     * This becomes true only once onCreateView has bound the views, so onHiddenChanged cannot
     * write to unbound views before that.
     */
    private boolean isCanInit;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.iv_task)
    ImageView ivTask;
    @BindView(R.id.nGold)
    TextView mNGold;
    @BindView(R.id.tv_welcomecode)
    TextView tvWelcomecode;
    @BindView(R.id.setting)
    TextView setting;
    @BindView(R.id.login_out)
    TextView loginOut;
    @BindView(R.id.ll_request)
    LinearLayout llRequest;
    @BindView(R.id.ll_aboutus)
    LinearLayout llAboutus;
    @BindView(R.id.ll)
    LinearLayout ll;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_mine, null);
        ButterKnife.bind(this, mView);
        // Registration lets onEvent receive Message posts, and it is paired with the unregister in
        // onDestroyView.
        EventBus.getDefault().register(this);
        isCanInit = true;
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (MainActivity) getContext();
    }

    @OnClick({R.id.mine_face, R.id.tv_copy,
            R.id.iv_friend, R.id.iv_task,
            R.id.focus_fans,
            R.id.ll_release_record, R.id.login_out, R.id.ll_request, R.id.ll_suggestion,
            R.id.ll_suggestion_1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.focus_fans:
                Intent ffIntent = new Intent(getActivity(), FocusAndFansListActivity.class);
                // App.loginBean must be non-null here, because its nId is read directly.
                ffIntent.putExtra("userId", App.loginBean.nId);
                startActivity(ffIntent);
                break;
            case R.id.mine_face:
                startActivity(new Intent(getActivity(), ChangeInformationActivity.class));
                break;
            case R.id.tv_copy:
                //复制
                String code = tvWelcomecode.getText().toString().trim();
                ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", code);
                cm.setPrimaryClip(mClipData);
                ToastUtils.showToast(activity, "复制成功，快去邀请好友吧");
                break;
            case R.id.iv_task:
                startActivity(new Intent(activity, MakeTaskActivity.class));
                break;
            case R.id.iv_friend:
                Intent friendIntent = new Intent(activity, InviteFriendActivity.class);
                friendIntent.putExtra("code", tvWelcomecode.getText().toString());
                startActivity(friendIntent);
                break;
            case R.id.ll_release_record:
                Intent phIntent = new Intent(getActivity(), PersonalHomeActivity.class);
                // PersonalHomeActivity gets a "gone" flag set to true along with the user id.
                phIntent.putExtra("gone", true);
                phIntent.putExtra("userId", App.loginBean.nId);
                startActivity(phIntent);
                break;
            case R.id.login_out:
                // The server is asked to end the session first, and local state is cleared only
                // when the base Callback reports issuccess, after its onResponse has run.
                HttpUtils.getInstance().appLogout(App.tokenId).enqueue(new Callback<ServerResponse>() {
                    @Override
                    public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                        super.onResponse(call, response);
                        if (issuccess) {
                            ToastUtils.showToast(getContext(), response.body().getVcRes());
                            afterLogout();
                        }
                    }
                });
                break;
            case R.id.ll_request:
                startActivity(new Intent(activity, RequestHeaderActivity.class));
                break;
            case R.id.ll_suggestion:
                IMUser imUser = new IMUser();
                // The support chat always opens with a fixed IM user whose id is "3", under a
                // fixed nickname.
                imUser.setId("3");
                imUser.setNickname("客服");
                ChatActivity.gotoUserChatPage(getActivity(), imUser);
                break;
            default:
                break;
        }
    }

    /**
     * Writes the gold count and invite code only when the request succeeded and the body's nRes
     * equals 1; any other result leaves the old text in place.
     */
    private void initMyInviteInfo() {
        HttpUtils.getInstance().getMyInviteInfo(App.tokenId).enqueue(new Callback<getMyInviteInfo>() {
            @Override
            public void onResponse(Call<getMyInviteInfo> call, Response<getMyInviteInfo> response) {
                super.onResponse(call, response);
                if (issuccess && response.body().nRes == 1) {
                    // Appending an empty string turns the number into text before it is shown.
                    mNGold.setText(response.body().object.nGold + "");
                    tvWelcomecode.setText(response.body().object.vcMyInvite);
                }
            }
        });
    }

    /**
     * Redraws the name and avatar from App.loginBean and does nothing when no one is logged in.
     * Glide crops the avatar to a circle and falls back to a bundled icon if loading fails.
     */
    private void initView() {

        if (App.loginBean != null) {
            mMineName.setText(App.loginBean.vcNickName);
            Glide.with(getContext()).load(App.loginBean.vcHeadURL).apply(new RequestOptions().circleCrop().error(R.mipmap.icon_luntan_touxiang)).into(mMineFace);
        }
    }

    /**
     * Resets App's login fields and the stored userInfo and tokenId, so later requests carry an
     * empty token.
     */
    private void afterLogout() {
        App.loginState = false;
        App.isShopInfo = false;
        preferencesUtil.putObject("userInfo", null);
        preferencesUtil.putString("tokenId", "");
        App.tokenId = "";
        App.vcAreaCode = "";
        App.loginBean = null;
        // Other subscribers are told to show the home screen and, through a Message whose what is
        // REFRESH_CITYAREA, to refresh the area.
        EventBus.getDefault().post(new MainMessageEvent("show_home"));
        Message msg = Message.obtain();
        msg.what = Constans.REFRESH_CITYAREA;
        EventBus.getDefault().post(msg);
        //退出移动端im
        UserManager.logout(new MobIMCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {

            }

            @Override
            public void onError(int i, String s) {

            }
        });
        // getActivity() must still be non-null when the logout response arrives, or this line
        // fails.
        App app = (App) getActivity().getApplication();
        app.onTerminate();
    }
    /**
     * On success it stores the returned user object in preferences, replaces App.loginBean with it
     * and redraws the name and avatar through initView.
     */
    public void getUserInfo() {
        HttpUtils.getInstance().getUserInfoByTokenId(App.tokenId).enqueue(new Callback<UserInfo>() {
            @Override
            public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                super.onResponse(call, response);
                if (issuccess) {
                    preferencesUtil.putObject("userInfo", response.body().getObject());
                    App.loginBean = response.body().getObject();
                    initView();
                }
            }
        });
    }

    /**
     * This reads App.loginBean.nId directly, so callers check for a login first, as onResume does.
     */
    private void initFansAndFocus() {
        HttpUtils.getInstance().getMyFansAndfocusNum(App.tokenId, App.loginBean.nId).enqueue(new Callback<MyFansAndfocusNumBean>() {
            @Override
            public void onResponse(Call<MyFansAndfocusNumBean> call, Response<MyFansAndfocusNumBean> response) {
                super.onResponse(call, response);
                if (issuccess) {
                    mFocus.setText(response.body().object.nfocus + "");
                    mFans.setText(response.body().object.nFans + "");
                }
            }
        });
    }

    /**
     * Both refresh message types arrive on the main thread and re-fetch the user info; all other
     * what values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Message message) {
        switch (message.what) {
            case Constans.TYPE_MINERUSH:
            case Constans.TYPE_MINE_RUSH_DATA:
                getUserInfo();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Name, avatar and invite info are reloaded each time the fragment resumes, but follow and
        // fan counts are loaded only while someone is logged in.
        initView();
        initMyInviteInfo();
        if (App.loginBean != null) {
            initFansAndFocus();
        }
    }

    /**
     * When a hide/show switch makes the fragment visible, the name, avatar and invite info are
     * reloaded; the follow and fan counts are not reloaded here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isCanInit) {
            initView();
            initMyInviteInfo();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
