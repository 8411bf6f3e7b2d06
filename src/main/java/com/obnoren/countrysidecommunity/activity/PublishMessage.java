/*
 * Lets a user post a notice with a title and body to the village area of the logged-in account. A
 * tap on the submit text checks both fields, shows a progress dialog and sends them to the server
 * together with the session token and area from the global App state. The screen closes only when
 * the server reports success.
 */
package com.obnoren.countrysidecommunity.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obnoren.countrysidecommunity.App;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.bean.ServerResponse;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.obnoren.countrysidecommunity.net.callback.Callback;
import com.obnoren.countrysidecommunity.utils.toast.ToastUtils;
import com.obnoren.countrysidecommunity.view.dialog.DialogShow;

import retrofit2.Call;
import retrofit2.Response;

public class PublishMessage extends BaseActivity {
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
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_comit)
    TextView tvComit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publishmessage);
        ButterKnife.bind(this);
        initTitle();
    }

    private void initTitle() {
        topbarLeft.setVisibility(View.VISIBLE);
        topbarTitle.setVisibility(View.VISIBLE);
        topbarTitle.setText("发布通知");
    }

    /**
     * Both the back area and the submit text are routed here and told apart by view id.
     */
    @OnClick({R.id.topbar_left, R.id.tv_comit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topbar_left:
                finish();
                break;
            case R.id.tv_comit:
                checkDataAndComit();
                break;
        }
    }

    /**
     * Validates the title first and the content only if the title passes, so at most one toast
     * appears and no request is sent on failure. Both values are trimmed: a title of "   " becomes
     * "" and counts as empty.
     */
    private void checkDataAndComit() {
        String title = etTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showToast(this, "请输入标题");
        } else {
            String content = etContent.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showToast(this, "请输入消息内容");
            } else {
                // Shown just before the request is queued.
                DialogShow.showRoundProcessDialog(this, "发布中");
                // Needs App.loginBean to be set, since its area name is read here. enqueue returns
                // at once, and the result arrives later in onResponse.
                HttpUtils.getInstance().submitNoteByVillage(App.tokenId, App.vcAreaCode, App.loginBean.vcAreaName, title, content).enqueue(new Callback<ServerResponse>() {
                    @Override
                    public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                        // The base callback handles the response before the inherited issuccess
                        // flag is read.
                        super.onResponse(call, response);
                        if (issuccess) {
                            // The server's message is shown whenever the call succeeds, whatever
                            // its result code.
                            ToastUtils.showToast(PublishMessage.this, response.body().getVcRes());
                            // Only a result code of 1 closes the screen; any other code leaves the
                            // form filled in so the user can try again.
                            if (response.body().getnRes() == 1) {
                                PublishMessage.this.finish();
                            }
                        }
                    }
                });

            }
        }
    }
}
