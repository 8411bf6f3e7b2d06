/*
 * The help-the-poor hub (精准扶贫; started from the home grid, no extras). Four entries lead to the
 * policy articles (HelppoolWayActivity), the poor households (PoolShowActivity), the relief units
 * (PoolShowNuitActivity) and publishing a record (HelpPoolPublishActivity, logged-in users only).
 * Below them the area's relief records (getfupinDynamicList, HelpPoolAdapter, whose pictures open
 * ShowImageActivity) page with pull-to-refresh and load-more, and reload from the first page when
 * a publish posts Message 100019.
 */
package com.obnoren.countrysidecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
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
import com.obnoren.countrysidecommunity.adapter.HelpPoolAdapter;
import com.obnoren.countrysidecommunity.bean.HelpPoolDynamicInfo;
import com.obnoren.countrysidecommunity.net.BaseObserver;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.obnoren.countrysidecommunity.utils.Constans;
import com.obnoren.countrysidecommunity.utils.toast.ToastUtils;
import com.obnoren.countrysidecommunity.view.ListViewDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The page counter mNPage is shared by pull-to-refresh, load-more and the publish event. Each sets
 * or advances it right before initData, and the callbacks step it back when a page fails or comes
 * back empty.
 */
public class HelpPoolActivity extends BaseActivity {

    @BindView(R.id.topbar_left)
    RelativeLayout topbarLeft;
    @BindView(R.id.topbar_title)
    TextView topbarTitle;
    @BindView(R.id.rv_view)
    RecyclerView rvView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Page size for every request; a page with fewer rows than this turns load-more off.
     */
    private static final int ROWS = 10;
    /**
     * Replaced on each first page and appended to on later pages.
     */
    private HelpPoolAdapter helpPoolAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_pool_screen);
        ButterKnife.bind(this);
        // Pairs with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        topbarLeft.setVisibility(View.VISIBLE);
        topbarTitle.setText("精准扶贫");
        rvView.setLayoutManager(new LinearLayoutManager(this));
        rvView.addItemDecoration(new ListViewDecoration());
        initRefresh();
        // Must follow initRefresh, because autoRefresh fires the refresh listener, which loads
        // page 1.
        mRefreshLayout.autoRefresh();
    }

    private void initRefresh() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Page 1 makes initView build a fresh adapter instead of appending.
                mNPage = 1;
                initData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advanced before the request; the callbacks roll it back on failure or an empty
                // page.
                mNPage++;
                initData();
            }
        });
    }

    private void initData() {
        // The request runs on an io thread and is observed on the main thread, so the callbacks
        // can touch views directly.
        HttpUtils.getInstance()
                .getfupinDynamicList(App.tokenId, mNPage, ROWS, App.vcAreaCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HelpPoolDynamicInfo>() {
                    @Override
                    protected void onSuccees(HelpPoolDynamicInfo info) throws Exception {
                        // Nothing is touched once the screen is finishing.
                        if (isFinishing()) {
                            return;
                        }
                        // Both indicators stop, since one request serves either gesture.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (info.isSuccess()) {
                            initView(info.getRows());
                        } else {
                            // E.g. a failed page 4 leaves mNPage at 3, so the next load-more asks
                            // for page 4 again; page 1 stays 1.
                            if (mNPage > 1) {
                                mNPage--;
                            }
                            // Shows the server's own vcRes text.
                            ToastUtils.showToast(HelpPoolActivity.this, info.getVcRes());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        if (isFinishing()) {
                            return;
                        }
                        if (mNPage > 1) {
                            mNPage--;
                        }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        // Unlike a rejected response, a thrown error always shows the same fixed
                        // text, whatever isNetWorkError says.
                        ToastUtils.showToast(HelpPoolActivity.this, "网络异常");
                    }
                });
    }

    private void initView(List<HelpPoolDynamicInfo.RowsBean> rows) {
        // A null list counts as an empty page.
        if (rows == null) {
            rows = new ArrayList<>();
        }
        // Example: 10 rows keep load-more on, while 6 or 0 turn it off until a later full page.
        mRefreshLayout.setEnableLoadMore(rows.size() >= ROWS);
        // The null check lets a result that arrives for page 2 or later still build the list when
        // no adapter exists yet.
        if (mNPage == 1 || helpPoolAdapter == null) {
            helpPoolAdapter = new HelpPoolAdapter(rows);
            rvView.setAdapter(helpPoolAdapter);
            // Only an empty first page gets the empty view.
            if (rows.isEmpty()) {
                View emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) rvView.getParent(), false);
                helpPoolAdapter.setEmptyView(emptyView);
            }
        } else if (rows.isEmpty()) {
            // Undoes the advance; load-more is already off from the size check.
            mNPage--;
            ToastUtils.showToast(this, "没有更多了");
        } else {
            helpPoolAdapter.addData(rows);
        }
    }

    @OnClick({R.id.topbar_left, R.id.tv_pool_policy, R.id.tv_pool_poor, R.id.tv_pool_unit, R.id.tv_pool_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topbar_left:
                finish();
                break;
            case R.id.tv_pool_policy:
                startActivity(new Intent(this, HelppoolWayActivity.class));
                break;
            case R.id.tv_pool_poor:
                startActivity(new Intent(this, PoolShowActivity.class));
                break;
            case R.id.tv_pool_unit:
                startActivity(new Intent(this, PoolShowNuitActivity.class));
                break;
            case R.id.tv_pool_publish:
                // Only publishing needs a login; without one, the login screen opens instead.
                if (App.loginState) {
                    startActivity(new Intent(this, HelpPoolPublishActivity.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
        }
    }

    /**
     * A published record (HelpPoolPublishActivity posts 100019) reloads the feed from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Message message) {
        if (message.what == Constans.TYPE_PUBLICSHPOST_FINSH) {
            // Reloads by calling initData directly, not through the refresh layout; the rows
            // already shown stay until the new first page replaces the adapter.
            mNPage = 1;
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
