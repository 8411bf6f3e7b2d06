/*
 * Lets the user submit an invitation code. The input is trimmed. An empty code gets a prompt
 * toast. Otherwise the code is sent with App.tokenId under a progress dialog. When the response
 * arrives, the server's message is toasted and the dialog is closed. Back finishes the screen.
 */
package com.obnoren.countrysidecommunity.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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

public class InviteCodeActivity extends BaseActivity {

    @BindView(R.id.topbar_left)
    RelativeLayout mTopbarLeft;
    @BindView(R.id.topbar_title)
    TextView mTopbarTitle;
    @BindView(R.id.invite_code_input)
    EditText mInviteCodeInput;
    @BindView(R.id.invite_code_ensure)
    Button mInviteCodeEnsure;
    /**
     * The trimmed code from the last submission attempt.
     */
    private String vcInvite;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_code);
        ButterKnife.bind(this);
        InitTitle();
    }

    @OnClick({R.id.topbar_left, R.id.invite_code_ensure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_left:
                finish();
                break;
            case R.id.invite_code_ensure:
                submitInvite();
                break;
            default:
                break;
        }
    }

    private void InitTitle() {
        mTopbarTitle.setText("邀请码");
        mTopbarLeft.setVisibility(View.VISIBLE);

    }

    private void submitInvite() {
        // Trimming makes whitespace-only input count as empty. For example, "  " becomes "" and
        // only shows the prompt.
        vcInvite = mInviteCodeInput.getText().toString().trim();
        if (TextUtils.isEmpty(vcInvite)) {
            ToastUtils.showToast(this, "请输入邀请码");
        } else {
            DialogShow.showRoundProcessDialog(this, "正在提交");
            HttpUtils.getInstance().subMitInVite(App.tokenId, vcInvite)
                    .enqueue(new com.obnoren.countrysidecommunity.net.callback.Callback<ServerResponse>() {
                        @Override
                        public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                            super.onResponse(call, response);
                            // Shows the server's vcRes text when a body came back, whatever the
                            // result was, then closes the dialog.
                            if (issuccess) {
                                ToastUtils.showToast(InviteCodeActivity.this, response.body().getVcRes());
                            }
                            DialogShow.closeDialog();
                        }
                    });
        }

    }

}
