/*
 * Shows the list of push messages of one type and opens a single message when a row is tapped.
 * onCreate reads the msgType extra, binds the views, puts msgType in the title, then requests the
 * list with App.tokenId and msgType. The request runs asynchronously, and initView builds the
 * adapter only when a successful reply arrives, so the RecyclerView stays empty until then. The
 * rows list given to the adapter is the same list the click listener indexes, which keeps tapped
 * positions matched to their data.
 */
package com.obnoren.countrysidecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obnoren.countrysidecommunity.App;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.adapter.MessageAdapter;
import com.obnoren.countrysidecommunity.bean.MsgGroupBean;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.obnoren.countrysidecommunity.net.callback.Callback;
import com.obnoren.countrysidecommunity.view.dialog.DialogShow;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MessageGroupActivity extends BaseActivity {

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
    @BindView(R.id.rv_message)
    RecyclerView rvMessage;

    /**
     * Message type from the launching Intent, used both as the title text and as the filter for
     * the list request; getStringExtra gives null when the extra was not supplied.
     */
    private String msgType;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messagegroup);
        // Binding must follow setContentView so the annotated fields can find their views, and
        // initTitle relies on those fields being set.
        ButterKnife.bind(this);
        msgType = getIntent().getStringExtra("msgType");
        initTitle();
        initData();
    }

    private void initData() {
        DialogShow.showRoundProcessDialog(this);
        HttpUtils.getInstance().getByPushList(App.tokenId,msgType).enqueue(new Callback<MsgGroupBean>() {
            @Override
            public void onResponse(Call<MsgGroupBean> call, Response<MsgGroupBean> response) {
                super.onResponse(call, response);
                // issuccess is inherited from Callback and is read only after super.onResponse has
                // handled this response.
                if (issuccess){
                    List<MsgGroupBean.RowsBean> rows = response.body().getRows();
                    initView(rows);
                }
            }
        });
    }
    /**
     * Each call installs a new adapter and layout manager. The click listener closes over
     * rowsBeans, so position n opens rowsBeans.get(n); for example, tapping the third row passes
     * element 2.
     */
    private void initView(final List<MsgGroupBean.RowsBean> rowsBeans) {
        MessageAdapter messageAdapter = new MessageAdapter(rowsBeans);
        rvMessage.setLayoutManager(new LinearLayoutManager(this));
        rvMessage.setAdapter(messageAdapter);
        messageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MessageGroupActivity.this, MessageActivity.class);
                // The row bean is sent as a Serializable extra under the key msgBean.
                intent.putExtra("msgBean", rowsBeans.get(position));
                MessageGroupActivity.this.startActivity(intent);
            }
        });
    }

    private void initTitle() {
        topbarLeft.setVisibility(View.VISIBLE);
        topbarTitle.setVisibility(View.VISIBLE);
        topbarTitle.setText(msgType);
    }


    /**
     * The left top-bar area works as a back button by closing this screen.
     */
    @OnClick(R.id.topbar_left)
    public void onViewClicked() {
        finish();
    }
}
