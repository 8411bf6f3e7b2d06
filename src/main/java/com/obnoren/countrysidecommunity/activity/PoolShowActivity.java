/*
 * Shows a paged, pull-to-refresh list for the current area (App.vcAreaCode) under a fixed title.
 * initData requests page mNPage with `rows` items on an IO thread and handles the reply on the
 * main thread. Refresh resets the page counter to 1 and load-more increments it before calling
 * initData. initView then either builds a new adapter for page 1 or appends to the existing one,
 * and failed or empty pages roll the counter back.
 */
package com.obnoren.countrysidecommunity.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obnoren.countrysidecommunity.App;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.adapter.PoolShowAdapter;
import com.obnoren.countrysidecommunity.bean.PoolPersonBean;
import com.obnoren.countrysidecommunity.net.BaseObserver;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.obnoren.countrysidecommunity.utils.toast.ToastUtils;
import com.obnoren.countrysidecommunity.view.ListViewDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PoolShowActivity extends BaseActivity {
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
    @BindView(R.id.rv_view)
    RecyclerView rvView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshlayout;
    /**
     * Page size sent with every request. Inside initView the name `rows` refers to the returned
     * list, not to this value.
     */
    private int rows = 10;

    private PoolShowAdapter poolShowAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poolshow);
        ButterKnife.bind(this);
        initTitle();
        initRefresh();
        initData();
    }

    private void initData() {
        // Both refresh and load-more come through here. The page to fetch is whatever the
        // listeners last left in mNPage.
        HttpUtils.getInstance()
                .getPoorList(App.tokenId,
                        mNPage,
                        rows,
                        App.vcAreaCode,
                        0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PoolPersonBean>() {
                    @Override
                    protected void onSuccees(PoolPersonBean poolPersonBean) throws Exception {
                        // Both indicators are stopped whichever gesture started the request. If
                        // isSuccess is false, nothing else changes.
                        mRefreshlayout.finishRefresh();
                        mRefreshlayout.finishLoadMore();
                        if (poolPersonBean.isSuccess()) {
                            initView(poolPersonBean.getRows());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Undoes the increment made by onLoadMore, so a failed page 3 resets the
                        // counter to 2 and the next load-more asks for page 3 again.
                        mNPage--;
                        mRefreshlayout.finishLoadMore();
                        mRefreshlayout.finishRefresh();
                        ToastUtils.showToast(PoolShowActivity.this, "网络异常");
                    }
                });
    }

    private void initView(List<PoolPersonBean.RowsBean> rows) {
        // Page 1 always builds a new adapter, replacing any earlier list. Later pages assume an
        // adapter from an earlier page-1 load already exists.
        if (mNPage == 1) {
            // A null or empty first page shows the empty-state view instead of a list.
            if (rows == null || rows.size() == 0) {
                showEmptyView();
            } else {
                poolShowAdapter = new PoolShowAdapter(rows);
                rvView.setLayoutManager(new LinearLayoutManager(this));
                rvView.setAdapter(poolShowAdapter);
            }
        } else {
            if (rows == null || rows.size() == 0) {
                // An empty later page means the end of the data. The counter goes back one, so a
                // further load-more retries the same page number rather than skipping past it.
                mNPage--;
                ToastUtils.showToast(this, "没有更多了");
            } else {
                // The new rows are appended to the adapter's current list, and the combined list
                // is passed back through setNewData.
                List<PoolPersonBean.RowsBean> olddata = poolShowAdapter.getData();
                olddata.addAll(rows);
                poolShowAdapter.setNewData(olddata);
            }
        }

    }

    private void initTitle() {
        topbarLeft.setVisibility(View.VISIBLE);
        topbarTitle.setVisibility(View.VISIBLE);
        topbarTitle.setText("贫困户公示");
    }

    private void initRefresh() {
        // Sets the layout manager and divider once before any data arrives, so the empty
        // RecyclerView is ready for the refresh layout.
        rvView.setLayoutManager(new LinearLayoutManager(this));
        rvView.addItemDecoration(new ListViewDecoration());

        mRefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh always restarts from page 1, which makes initView rebuild the adapter
                // from scratch.
                mNPage = 1;
                initData();
            }
        });
        mRefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The counter is raised before the request, and initData's failure path or
                // initView's empty-page path lowers it again.
                mNPage++;
                initData();
            }
        });
    }

    private void showEmptyView() {
        poolShowAdapter = new PoolShowAdapter(null);
        rvView.setLayoutManager(new LinearLayoutManager(this));
        // Inflated with rvView as the parent only for layout params. It is not attached here but
        // handed to the adapter.
        View view = LayoutInflater.from(this).inflate(R.layout.empty_view, rvView, false);
        rvView.setAdapter(poolShowAdapter);
        // The adapter was created with null data, so it has no rows and displays this view in
        // their place.
        poolShowAdapter.setEmptyView(view);
    }

    @OnClick(R.id.topbar_left)
    public void onViewClicked() {
        finish();
    }
}
