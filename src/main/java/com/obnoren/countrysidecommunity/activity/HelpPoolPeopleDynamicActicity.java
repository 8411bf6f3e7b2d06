/*
 * Lists one cadre's poverty-relief updates, ten per page, with pull to refresh and load more. The
 * cadre id comes from the "nCadreId" extra. initRefresh sets up the list, and both refresh
 * gestures change the page counter mNPage before calling initData. initData fetches that page off
 * the main thread and passes the rows to initView. For page 1 initView builds a new adapter or an
 * empty view, and for later pages it appends rows. When a later page fails, is refused or is
 * empty, the page counter steps back so the next load asks for the same page again.
 */
package com.obnoren.countrysidecommunity.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obnoren.countrysidecommunity.App;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.adapter.HelpPoolAdapter;
import com.obnoren.countrysidecommunity.bean.HelpPoolDynamicInfo;
import com.obnoren.countrysidecommunity.net.BaseObserver;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.obnoren.countrysidecommunity.utils.toast.ToastUtils;
import com.obnoren.countrysidecommunity.view.ListViewDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 扶贫干部动态列表
 */
public class HelpPoolPeopleDynamicActicity extends BaseActivity {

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
    @BindView(R.id.topbar_line)
    LinearLayout topbarLine;
    @BindView(R.id.rv_view)
    RecyclerView rvView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshlayout;

    private HelpPoolAdapter helpPoolAdapter;
    private String nCadreId;
    /**
     * Page size sent with every request; also the number of rows each load more can add at most.
     */
    private int pageSize = 10;//每页数量

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helppoolpeopledynamic);
        ButterKnife.bind(this);
        // Read as a string; it is passed unchanged to getDynamicByCadre.
        nCadreId = getIntent().getStringExtra("nCadreId");

        initTitle();
        initRefresh();
        initData();
    }

    private void initRefresh() {
        // The layout manager and divider are set here so the list is ready before the first page
        // arrives.
        rvView.setLayoutManager(new LinearLayoutManager(HelpPoolPeopleDynamicActicity.this));
        rvView.addItemDecoration(new ListViewDecoration());
        mRefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts from page 1, so initView replaces the adapter instead
                // of appending.
                mNPage = 1;
                initData();
            }
        });
        mRefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is raised before the request; the failure, refused and no-more paths
                // lower it again.
                mNPage++;
                initData();

            }
        });
    }

    private void initData() {
        HttpUtils.getInstance().getDynamicByCadre(App.tokenId, mNPage, pageSize, nCadreId).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<HelpPoolDynamicInfo>() {
                    @Override
                    protected void onSuccees(HelpPoolDynamicInfo helpPoolDynamicInfo) throws Exception {
                        // Both indicators are closed on every response, whichever gesture started
                        // it, so neither spinner is left running.
                        mRefreshlayout.finishRefresh();
                        mRefreshlayout.finishLoadMore();
                        if (helpPoolDynamicInfo.isSuccess()) {
                            //成功
                            initView(helpPoolDynamicInfo.getRows());
                        } else if (mNPage > 1) {
                            mNPage--;
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Undoes the step made by load more. For example, a failed load of page 3
                        // leaves the counter at 2, so the next pull asks for page 3 again.
                        if (mNPage > 1) {
                            mNPage--;
                        }
                        mRefreshlayout.finishLoadMore();
                        mRefreshlayout.finishRefresh();
                        ToastUtils.showToast(HelpPoolPeopleDynamicActicity.this, "网络异常");
                    }
                });

    }

    private void initView(List<HelpPoolDynamicInfo.RowsBean> rows) {
        // Page 1, or any page while no list was built yet, rebuilds the list from scratch; any
        // other page is an append onto the adapter built earlier.
        if (mNPage == 1 || helpPoolAdapter == null) {
            if (rows == null || rows.size() == 0) {
                showEmptyView();
            } else {
                helpPoolAdapter = new HelpPoolAdapter(rows);
                rvView.setLayoutManager(new LinearLayoutManager(HelpPoolPeopleDynamicActicity.this));
                rvView.setAdapter(helpPoolAdapter);
            }
        } else {
            // An empty later page means the end was reached. Lowering the counter keeps it on the
            // last page that had data.
            if (rows == null || rows.size() == 0) {
                mNPage--;
                ToastUtils.showToast(HelpPoolPeopleDynamicActicity.this, "没有更多了");
            } else {
                // The new rows are added to the adapter's current list, and setNewData then
                // redraws the list with it, on the adapter an earlier load built.
                List<HelpPoolDynamicInfo.RowsBean> olddata = helpPoolAdapter.getData();
                olddata.addAll(rows);
                helpPoolAdapter.setNewData(olddata);
            }
        }
    }

    private void showEmptyView() {
        // An adapter over no data still hosts the empty view. The empty layout is inflated
        // unattached, so the adapter decides where it goes.
        helpPoolAdapter = new HelpPoolAdapter(null);
        rvView.setLayoutManager(new LinearLayoutManager(this));
        View view = LayoutInflater.from(this).inflate(R.layout.empty_view, rvView, false);
        rvView.setAdapter(helpPoolAdapter);
        helpPoolAdapter.setEmptyView(view);
    }

    private void initTitle() {
        topbarLeft.setVisibility(View.VISIBLE);
        topbarTitle.setVisibility(View.VISIBLE);
        topbarTitle.setText("精准扶贫");
        topbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
