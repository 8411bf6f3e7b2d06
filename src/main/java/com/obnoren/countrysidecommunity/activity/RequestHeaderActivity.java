/*
 * Collects an applicant's name, ID-card number, phone, sex and area and submits them as a
 * station-master application. onCreate binds the views and fills the two-entry sex list. The
 * options picker writes the chosen index into mSex and its text into tvSex. The address row opens
 * a CityDialogFragment, and setArea stores an area string and shows it. The submit button runs
 * checkDataAndComit, which stops at the first empty required field; otherwise it sends the form
 * with the token and area code held in App and closes the screen when the call reports success.
 */
package com.obnoren.countrysidecommunity.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.obnoren.countrysidecommunity.App;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.bean.ServerResponse;
import com.obnoren.countrysidecommunity.fragment.CityDialogFragment;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.obnoren.countrysidecommunity.net.callback.Callback;
import com.obnoren.countrysidecommunity.utils.Constans;
import com.obnoren.countrysidecommunity.utils.toast.ToastUtils;
import com.obnoren.countrysidecommunity.view.dialog.DialogShow;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 申请站长
 */

public class RequestHeaderActivity extends BaseActivity {

    @BindView(R.id.topbar_left_img)
    ImageButton topbarLeftImg;
    @BindView(R.id.topbar_left_text)
    TextView topbarLeftText;
    @BindView(R.id.topbar_left)
    RelativeLayout topbarLeft;
    @BindView(R.id.topbar_title)
    TextView topbarTitle;
    @BindView(R.id.topbar_right_img)
    ImageButton topbarRightImg;
    @BindView(R.id.topbar_right_text)
    TextView topbarRightText;
    @BindView(R.id.topbar_right)
    RelativeLayout topbarRight;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.line)
    LinearLayout line;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.rl_name)
    RelativeLayout rlName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.rl_sex)
    RelativeLayout rlSex;
    @BindView(R.id.et_idcard)
    EditText etIdcard;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.rl_tel)
    RelativeLayout rlTel;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.tv_comit)
    TextView tvComit;
    /**
     * Index of the chosen sex in stringSex, 0 for the first entry and 1 for the second; it stays 0
     * if the picker is never opened, so the first option is what gets submitted then.
     */
    private int mSex;
    /**
     * Options for the sex picker; the picker's options1 index maps straight into this list, so its
     * order fixes what each mSex value means.
     */
    private List<String> stringSex = new ArrayList<>();
    /**
     * Area text shown in tvAddress and sent with the application; null until setArea is first
     * called.
     */
    private String area;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_requestheader);
        ButterKnife.bind(this);
        // Insertion order matters: positions 0 and 1 here are the exact values later stored in
        // mSex and sent to the server.
        stringSex.add("男");
        stringSex.add("女");
        initTitle();

    }

    /**
     * Makes the back area and title of the shared top-bar layout visible; they are not shown by
     * default in that layout.
     */
    private void initTitle() {
        topbarLeft.setVisibility(View.VISIBLE);
        topbarTitle.setVisibility(View.VISIBLE);
        topbarTitle.setText("站长申请");
    }

    /**
     * One click handler serves the back button, address row, submit button and sex row, dispatched
     * by view id.
     */
    @OnClick({R.id.topbar_left, R.id.rl_address, R.id.tv_comit, R.id.rl_sex})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topbar_left:
                finish();
                break;
            case R.id.rl_address:
                // The type REQUEST_HEADER is handed to CityDialogFragment.setType, which uses it
                // to decide which kind of address list to show.
                showCityChooseDialog(Constans.REQUEST_HEADER);
                break;
            case R.id.tv_comit:
                checkDataAndComit();
                break;
            case R.id.rl_sex:
                // A new picker is built on every tap; its callback gets the selected row as
                // options1, e.g. tapping the second row gives options1 = 1, so tvSex shows
                // stringSex.get(1) and mSex becomes 1.
                OptionsPickerView pvOptions = new OptionsPickerBuilder(RequestHeaderActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        tvSex.setText(stringSex.get(options1));
                        mSex = options1;
                    }
                }).build();
                pvOptions.setPicker(stringSex);
                pvOptions.show();
                break;
            default:
                break;
        }
    }

    /**
     * 检查数据准确性并提交到服务器
     */
    private void checkDataAndComit() {

        // Checks run in the order name, ID card, phone, and each value is trimmed first, so a
        // field holding only spaces counts as empty; only the first failing field's toast appears.
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(this, "姓名不能为空");
            return;
        }
        String idCardstr = etIdcard.getText().toString().trim();
        if (TextUtils.isEmpty(idCardstr)) {
            ToastUtils.showToast(this, "身份证号码不能为空");
            return;
        }
        String telStr = etTel.getText().toString().trim();
        if (TextUtils.isEmpty(telStr)) {
            ToastUtils.showToast(this, "手机号不能为空");
            return;
        }
        DialogShow.showRoundProcessDialog(this);
        // Sex and area are not checked above, so mSex may still be its default 0 and area may be
        // null if the user skipped those rows; the request runs asynchronously.
        HttpUtils.getInstance().submitWebmaster(App.tokenId, name, idCardstr, mSex, telStr, App.vcAreaCode, area).enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                // The base handler runs before the inherited issuccess flag is read; only when
                // that flag is true is the server's vcRes text shown, and only an accepted
                // application finishes the activity, so on a refusal the filled-in form stays open.
                super.onResponse(call, response);
                if (issuccess) {
                    ToastUtils.showToast(RequestHeaderActivity.this, response.body().getVcRes());
                    if (response.body().isSuccess()) finish();
                }
            }
        });

    }

    /**
     * 显示地址信息
     */
    public void showCityChooseDialog(int type) {
        // The dialog is shown through its own transaction under the tag city_dialog_fragment, and
        // setCancelable(true) lets the user dismiss it without choosing.
        FragmentManager fm = getSupportFragmentManager();
        CityDialogFragment cityDialogFragment = new CityDialogFragment();
        //将类型传入地址信息Fragment,界面显示不同类型的地址信息
        cityDialogFragment.setType(type);
        cityDialogFragment.show(fm.beginTransaction(), "city_dialog_fragment");
        cityDialogFragment.setCancelable(true);
        fm.beginTransaction().commitAllowingStateLoss();
    }


    /**
     * Stores the area for the next submission and shows it in the address row; each later call
     * replaces both.
     */
    public void setArea(String area) {

        this.area = area;
        tvAddress.setText(area);
    }
}
