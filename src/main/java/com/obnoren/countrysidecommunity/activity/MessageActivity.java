/*
 * Shows one notice picked in MessageGroupActivity (extra "msgBean", a MsgGroupBean.RowsBean):
 * its type as the title, then its title, time and text. Opening it marks it read on the server
 * (readByPushLog), which lowers the Message tab's unread count. The left top-bar area closes it.
 */
package com.obnoren.countrysidecommunity.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obnoren.countrysidecommunity.App;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.bean.MsgGroupBean;
import com.obnoren.countrysidecommunity.bean.ServerResponse;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.obnoren.countrysidecommunity.net.callback.Callback;
import com.obnoren.countrysidecommunity.utils.TimeUtils;

import retrofit2.Call;
import retrofit2.Response;

public class MessageActivity extends BaseActivity {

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
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;

    /**
     * Null when the intent has no Serializable under "msgBean". In that case only the fallback
     * title is shown and no server call is made.
     */
    private MsgGroupBean.RowsBean msgBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_screen);
        // Must follow setContentView, since binding looks the ids up in the content view just set.
        ButterKnife.bind(this);
        // The cast throws ClassCastException if another Serializable type was put under this key.
        msgBean = (MsgGroupBean.RowsBean) getIntent().getSerializableExtra("msgBean");
        // Runs before the null check because it copes with a missing bean on its own.
        initTitle();
        if (msgBean != null) {
            initView();
            readMessage();
        }
    }

    private void initTitle() {
        topbarLeft.setVisibility(View.VISIBLE);
        // TextUtils.isEmpty treats null and "" alike, so a notice without a type gets the fixed
        // fallback title.
        if (msgBean != null && !TextUtils.isEmpty(msgBean.vcType)) {
            topbarTitle.setText(msgBean.vcType);
        } else {
            topbarTitle.setText("消息详情");
        }
    }

    private void initView() {
        // TextView shows a null title or content as empty text.
        tvTitle.setText(msgBean.vcTitle);
        tvTime.setText(TimeUtils.getTimeFormatText(msgBean.dtReg, false));
        tvContent.setText(msgBean.vcContent);
    }

    /**
     * Marks the notice read; nothing on this screen depends on the answer.
     */
    private void readMessage() {
        // Sends the global App.tokenId with this notice's nID. enqueue returns at once and
        // Retrofit delivers the answer on the main thread. Only onResponse is overridden, so
        // failures get whatever the Callback base class does with them.
        HttpUtils.getInstance().readByPushLog(App.tokenId, msgBean.nID).enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                // Delegates to the base class and reads nothing from the body.
                super.onResponse(call, response);
            }
        });
    }

    @OnClick(R.id.topbar_left)
    public void onViewClicked() {
        // Closing the screen does not cancel a read request that is already enqueued.
        finish();
    }
}
