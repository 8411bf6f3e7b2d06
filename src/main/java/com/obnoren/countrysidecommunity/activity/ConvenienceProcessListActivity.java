/*
 * Lists the procedures of one department and opens each one either as inline HTML or as a web
 * page. initTitle reads the department id and name from the Intent, sets the title and then calls
 * initData, so the request starts from the title setup rather than directly from onCreate. When a
 * response with a body arrives, initRv builds a vertical list with dividers and an empty
 * placeholder. A tap opens ConvenienceProcessDetailActivity if the row carries HTML content and
 * NewsWebActivity otherwise.
 */
package com.obnoren.countrysidecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obnoren.countrysidecommunity.App;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.adapter.ConvenienceProcessListAdapter;
import com.obnoren.countrysidecommunity.bean.GuideDetailBean;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.obnoren.countrysidecommunity.net.UrlConstants;
import com.obnoren.countrysidecommunity.view.ListViewDecoration;
import com.obnoren.countrysidecommunity.view.dialog.GifDialogShow;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConvenienceProcessListActivity extends BaseActivity {

    @BindView(R.id.topbar_left)
    RelativeLayout mTopbarLeft;
    @BindView(R.id.topbar_title)
    TextView mTopbarTitle;
    @BindView(R.id.con_pro_list_rv)
    RecyclerView mConProListRv;

    /**
     * Department id from the Intent, -1 when the extra is absent; it is sent to the server
     * unchanged.
     */
    private int nId;
    private String vcDeptName;
    private Intent mIntent;
    private List<GuideDetailBean.RowsBean> mRowsBeanList;
    private ConvenienceProcessListAdapter mProcessListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convenience_process_list);
        ButterKnife.bind(this);
        initTitle();
    }

    @OnClick(R.id.topbar_left)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_left:
                finish();
                break;
        }
    }

    private void initTitle() {
        mIntent = getIntent();
        nId = mIntent.getIntExtra("nId", -1);
        vcDeptName = mIntent.getStringExtra("vcDeptName");
        mTopbarTitle.setText(vcDeptName);
        mTopbarLeft.setVisibility(View.VISIBLE);
        // Must follow the read of nId above, since the request uses it.
        initData();
    }

    private void initData() {
        GifDialogShow.showRoundProcessDialog(this);
        HttpUtils.getInstance().getGuidDetail(App.tokenId, nId).enqueue(new Callback<GuideDetailBean>() {
            @Override
            public void onResponse(Call<GuideDetailBean> call, Response<GuideDetailBean> response) {
                GifDialogShow.closeDialog();
                // Without a body the list is never built, so the empty placeholder is not shown
                // either.
                if (response.body() == null) {
                    return;
                }
                mRowsBeanList = response.body().rows;

                initRv();
            }

            @Override
            public void onFailure(Call<GuideDetailBean> call, Throwable t) {
                GifDialogShow.closeDialog();
            }
        });
    }

    private void initRv() {
        mConProListRv.setLayoutManager(new LinearLayoutManager(this));
        // initRv runs once per successful response, so one divider decoration is added per
        // response.
        mConProListRv.addItemDecoration(new ListViewDecoration());
        mProcessListAdapter = new ConvenienceProcessListAdapter(mRowsBeanList);
        mConProListRv.setAdapter(mProcessListAdapter);
        // The placeholder is attached only when the adapter holds no rows; inflating against the
        // RecyclerView's parent with attach set to false gives it that parent's layout params
        // without adding it there.
        if (mProcessListAdapter.getData().isEmpty()){
            View emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mConProListRv.getParent(), false);
            mProcessListAdapter.setEmptyView(emptyView);
        }
        mProcessListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is read from the adapter's data rather than from mRowsBeanList, so the
                // position matches the list the adapter displays.
                GuideDetailBean.RowsBean row = mProcessListAdapter.getData().get(position);
                // Non-empty vcContent is shown inline by the detail screen; a null or empty value
                // falls through to the web page.
                if (!TextUtils.isEmpty(row.vcContent)) {
                    Intent detail = new Intent(ConvenienceProcessListActivity.this, ConvenienceProcessDetailActivity.class);
                    detail.putExtra("dtReg", row.dtReg);
                    detail.putExtra("vcContent", row.vcContent);
                    startActivity(detail);
                    return;
                }
                Intent intent = new Intent(ConvenienceProcessListActivity.this, NewsWebActivity.class);
                intent.putExtra("vcTitle", "详情");
                // The link is the constant followed by the row id, so for nId 12 it ends in 12;
                // sharing is off and the icon URL is empty.
                intent.putExtra("vcJumpLink", UrlConstants.ToCPHtml + row.nId);
                intent.putExtra("isShared", false);
                intent.putExtra("vcIconUrl", "");
                startActivity(intent);

            }
        });
    }
}
