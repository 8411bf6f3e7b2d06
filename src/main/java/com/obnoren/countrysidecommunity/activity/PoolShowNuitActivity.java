/*
 * Shows a paged list of HelpPoolNuitInfo rows, fetched from HttpUtils.getCadreList, in a
 * RecyclerView inside a SmartRefreshLayout. onCreate binds the views, fills the title bar, wires
 * pull-to-refresh and load-more, then requests page mNPage. Refresh resets mNPage to 1 and
 * load-more increments it, and both then call initData. initData's callback runs on the main
 * thread and passes the rows to initView, which builds a new adapter for page 1 and appends to
 * that adapter's data for later pages. Tapping a row opens HelpPoolNuitPeopleActicity with that
 * row.
 */
package com.obnoren.countrysidecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obnoren.countrysidecommunity.App;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.adapter.HelpPoolNuitAdapter;
import com.obnoren.countrysidecommunity.bean.HelpPoolNuitInfo;
import com.obnoren.countrysidecommunity.net.BaseObserver;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.obnoren.countrysidecommunity.utils.toast.ToastUtils;
import com.obnoren.countrysidecommunity.view.ListViewDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PoolShowNuitActivity extends BaseActivity {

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
    @BindView(R.id.search)
    EditText search;

    @BindView(R.id.rv_view)
    RecyclerView rvView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshlayout;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poolshownuit);
        // Binding has to come after setContentView and before initTitle and initRefresh, because
        // both of those use the bound fields.
        ButterKnife.bind(this);
        initTitle();
        initRefresh();
        initData();

    }

    private void initRefresh() {
        rvView.setLayoutManager(new LinearLayoutManager(this));
        rvView.addItemDecoration(new ListViewDecoration());
        mRefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Going back to page 1 makes initView replace the adapter instead of appending to
                // it.
                mNPage = 1;
                initData();
            }
        });
        mRefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request is sent. onFailure, or an empty result
                // in initView, steps it back so that the next load-more asks for the same page
                // again.
                mNPage++;
                initData();

            }
        });
    }

    /**
     * Page size sent with every request, so page mNPage asks for 10 rows.
     */
    private int rows = 10;
    private void initData() {
        // subscribeOn(io) keeps the request off the main thread, and observeOn(mainThread)
        // delivers the callbacks where the views can be changed.
        HttpUtils.getInstance().getCadreList(App.tokenId,mNPage,rows,
                App.vcAreaCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HelpPoolNuitInfo>() {
                    @Override
                    protected void onSuccees(HelpPoolNuitInfo helpPoolNuitInfo) throws Exception {
                        // Both indicators are stopped because the callback cannot tell whether a
                        // refresh or a load-more started the request. When isSuccess() is false,
                        // nothing is shown and a load-more's page advance is undone.
                        mRefreshlayout.finishRefresh();
                        mRefreshlayout.finishLoadMore();
                        if (helpPoolNuitInfo.isSuccess()) {
                            initView(helpPoolNuitInfo.getRows());
                        } else if (mNPage > 1) {
                            mNPage--;
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Undoes the page advance. For example, if page 3 fails, mNPage drops back
                        // to 2 and the next load-more requests page 3 again.
                        if (mNPage > 1) {
                            mNPage--;
                        }
                        mRefreshlayout.finishLoadMore();
                        mRefreshlayout.finishRefresh();
                        ToastUtils.showToast(PoolShowNuitActivity.this,"网络异常");
                    }
                });
    }

    private HelpPoolNuitAdapter helpPoolNuitAdapter;

    /**
     * The branch is chosen by mNPage: page 1, or any page while no adapter exists yet, replaces the
     * list or shows the empty view, and any other page appends to the adapter created earlier.
     */
    private void initView(List<HelpPoolNuitInfo.RowsBean> rows) {
        if (mNPage == 1 || helpPoolNuitAdapter == null) {
            if (rows==null || rows.size()==0){
                //空白
                showEmptyView();
            }else {
                //有数据
                helpPoolNuitAdapter = new HelpPoolNuitAdapter(rows);
                rvView.setLayoutManager(new LinearLayoutManager(this));
                helpPoolNuitAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Reads the row from the adapter's current data so that the position still
                        // matches after pages have been appended.
                        HelpPoolNuitInfo.RowsBean rowsBean = helpPoolNuitAdapter.getData().get(position);
                        Intent intent = new Intent(PoolShowNuitActivity.this,HelpPoolNuitPeopleActicity.class);
                        // putExtra only accepts RowsBean if it is Serializable or Parcelable, and
                        // the next screen reads it back under the key "Dept".
                        intent.putExtra("Dept",rowsBean);
                        startActivity(intent);
                    }
                });
                rvView.setAdapter(helpPoolNuitAdapter);
            }
        }else {
            // A later page with no rows steps mNPage back to the last page that returned data. For
            // example, if page 4 comes back empty, mNPage returns to 3.
            if (rows==null || rows.size()==0){
                //暂无更多
                mNPage--;
                ToastUtils.showToast(this,"没有更多了");
            }else {
                //有数据
                List<HelpPoolNuitInfo.RowsBean> olddata = helpPoolNuitAdapter.getData();
                olddata.addAll(rows);
                helpPoolNuitAdapter.setNewData(olddata);
            }
        }
    }

    private void showEmptyView() {
        // An adapter with null data is used so that the list shows the adapter's empty view
        // instead of rows.
        helpPoolNuitAdapter = new HelpPoolNuitAdapter(null);
        rvView.setLayoutManager(new LinearLayoutManager(this));
        // Inflating with rvView as the parent and attachToRoot false gives the view its layout
        // params, while leaving the adapter to place it.
        View view = LayoutInflater.from(this).inflate(R.layout.empty_view, rvView,false);
        rvView.setAdapter(helpPoolNuitAdapter);
        helpPoolNuitAdapter.setEmptyView(view);
    }

    private void initTitle() {
        topbarLeft.setVisibility(View.VISIBLE);
        topbarTitle.setVisibility(View.VISIBLE);
        topbarTitle.setText("扶贫单位");
    }

    /**
     * The back control in the title bar closes this screen.
     */
    @OnClick(R.id.topbar_left)
    public void onViewClicked() {
        finish();
    }
}
