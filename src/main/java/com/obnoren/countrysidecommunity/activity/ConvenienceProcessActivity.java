/*
 * Shows the service-procedure departments for the current area as a four-column grid and opens the
 * matching procedure list when one is tapped. onCreate binds the views, sets up the top bar and
 * starts the request. The grid is built only when the response arrives with a body, so mRowsBeans
 * and mProcessAdapter stay null until then. A progress dialog covers the load and is closed on
 * both success and failure.
 */
package com.obnoren.countrysidecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obnoren.countrysidecommunity.App;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.adapter.ConvenienceProcessAdapter;
import com.obnoren.countrysidecommunity.bean.GuideListBean;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.obnoren.countrysidecommunity.view.dialog.GifDialogShow;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConvenienceProcessActivity extends BaseActivity {

    @BindView(R.id.con_pro_rv)
    RecyclerView mConProRv;
    @BindView(R.id.topbar_left)
    RelativeLayout mTopbarLeft;
    @BindView(R.id.topbar_title)
    TextView mTopbarTitle;
    /**
     * Rows from the last response; tap positions index into this same list.
     */
    private List<GuideListBean.RowsBean> mRowsBeans;
    private ConvenienceProcessAdapter mProcessAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convenience_process);
        ButterKnife.bind(this);
        InitTitle();
        initData();
    }

    @OnClick(R.id.topbar_left)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_left:
                finish();
                break;
        }
    }

    private void InitTitle() {
        mTopbarTitle.setText("办事流程");
        mTopbarLeft.setVisibility(View.VISIBLE);
    }

    private void initData() {
        // The dialog is shown before enqueue, and each callback closes it whatever the outcome.
        GifDialogShow.showRoundProcessDialog(this);
        HttpUtils.getInstance().getGuideList(App.tokenId,App.vcAreaCode).enqueue(new Callback<GuideListBean>() {
            @Override
            public void onResponse(Call<GuideListBean> call, Response<GuideListBean> response) {
                GifDialogShow.closeDialog();
                // A response without a body, such as one with an error status, leaves the screen
                // empty and shows no message.
                if (response.body() != null) {
                    mRowsBeans = response.body().rows;
                    initRv();
                }
            }

            @Override
            public void onFailure(Call<GuideListBean> call, Throwable t) {
                GifDialogShow.closeDialog();
            }
        });
    }

    private void initRv() {
        // Four spans per row, so ten departments, for example, fill rows of 4, 4 and 2.
        mConProRv.setLayoutManager(new GridLayoutManager(this, 4));
        mProcessAdapter = new ConvenienceProcessAdapter(mRowsBeans);
        mConProRv.setAdapter(mProcessAdapter);
        mProcessAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent mIntent = new Intent(ConvenienceProcessActivity.this, ConvenienceProcessListActivity.class);
                // nId and vcDeptName are the extras ConvenienceProcessListActivity reads to fetch
                // its list and set its title.
                mIntent.putExtra("nId", mRowsBeans.get(position).nId);
                mIntent.putExtra("vcDeptName", mRowsBeans.get(position).vcDeptName);
                startActivity(mIntent);
            }
        });
    }
}
