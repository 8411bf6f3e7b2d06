/*
 * Screen for posting a question. The submit button calls checkData, which reads the title field
 * and either shows a prompt when it is empty or calls submitQuestion. The request carries the
 * user's tokenId, area code and area name from App plus the title, with the last two arguments
 * empty. The progress dialog closes in both callbacks, and the server's message is toasted after
 * any response, but the screen finishes only when the server reports success.
 */
package com.obnoren.countrysidecommunity.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obnoren.countrysidecommunity.App;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.bean.ServerResponse;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.obnoren.countrysidecommunity.utils.toast.ToastUtils;
import com.obnoren.countrysidecommunity.view.dialog.DialogShow;

import retrofit2.Call;
import retrofit2.Response;

public class ReleaseQuestionActivity extends BaseActivity {
    /**
     * Set in checkData and read by submitQuestion, so the text sent is the text that passed the
     * check.
     */
    private String vcTitle;

    @BindView(R.id.topbar_left)
    RelativeLayout mTopbarLeft;
    @BindView(R.id.topbar_title)
    TextView mTopbarTitle;
    @BindView(R.id.release_question_title)
    EditText mReleaseQuestionTitle;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_question);
        ButterKnife.bind(this);
        InitTitle();
    }

    @OnClick({R.id.topbar_left, R.id.submit_question})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_left:
                finish();
                break;
            case R.id.submit_question:
                checkData();
                break;
        }
    }

    private void InitTitle() {
        mTopbarTitle.setText("发布问答");
        mTopbarLeft.setVisibility(View.VISIBLE);
    }

    /**
     * 检测数据的完整性;
     */
    private void checkData() {
        vcTitle = mReleaseQuestionTitle.getText().toString();

        // TextUtils.isEmpty only rejects null or zero length, so a title made only of spaces is
        // still submitted.
        if (TextUtils.isEmpty(vcTitle))
            ToastUtils.showToast(this, "请输入问题");
        else
            submitQuestion();
    }

    /**
     * 提交问题;
     */
    private void submitQuestion() {
        DialogShow.showRoundProcessDialog(this, "正在提交...");
        // The last two string arguments are passed as empty, so only the title carries question
        // text.
        HttpUtils.getInstance().submitQuestion(App.tokenId, App.vcAreaCode, App.loginBean.vcAreaName, vcTitle, "", "")
                .enqueue(new retrofit2.Callback<ServerResponse>() {
                    @Override
                    public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                        DialogShow.closeDialog();
                        // On failure the screen stays open with the text kept, so the user can
                        // edit it and resubmit.
                        if (response.body() != null && response.body().isSuccess())
                            finish();

                        ToastUtils.showToast(ReleaseQuestionActivity.this, response.body() != null ? response.body().getVcRes() : "提交失败,请重试");
                    }

                    @Override
                    public void onFailure(Call<ServerResponse> call, Throwable t) {
                        DialogShow.closeDialog();
                    }
                });

    }
}
