/*
 * Lists shop entries for the logged-in user's area page by page, opens ShoppingActivity for a
 * tapped row, and starts ApplyShopActivity from the button. loadData sends getStoreList with the
 * area code, the range index mOrderbyId, the page counter mNPage, the size mNsize and the type
 * mNType. A reply with rows goes to initView, which makes a new adapter on page 1 and appends on
 * later pages. An empty reply goes to showEnptyView or to a "no more" toast. The refresh and
 * load-more listeners move mNPage through refreshandloadMore. setmOrderby and setmNType only
 * change fields, and those fields are read on the next loadData.
 */
package com.obnoren.countrysidecommunity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import com.obnoren.countrysidecommunity.activity.ApplyShopActivity;
import com.obnoren.countrysidecommunity.activity.ShoppingActivity;
import com.obnoren.countrysidecommunity.activity.ShoppingGroupActivity;
import com.obnoren.countrysidecommunity.adapter.ShoppingAdapter;
import com.obnoren.countrysidecommunity.bean.ShoppingBean;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.obnoren.countrysidecommunity.net.callback.Callback;
import com.obnoren.countrysidecommunity.utils.Constans;
import com.obnoren.countrysidecommunity.utils.toast.ToastUtils;
import com.obnoren.countrysidecommunity.view.dialog.DialogShow;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 商品Fragment
 */

public class GoodsFragment extends BaseFragment {

    @BindView(R.id.rv_table)
    RecyclerView rvTable;
    @BindView(R.id.iv_btn)
    ImageView ivBtn;
    @BindView(R.id.xrefresh_view)
    SmartRefreshLayout xrefreshView;
    private ShoppingAdapter shoppingAdapter;
    private boolean isEnpty;

    public int mNModuleId = 2;
    //0(本县) 1（本乡镇）2（本村）
    private int mOrderbyId = 0;
    private String mNType;
    private int areaType;
    /**
     * Set by a cast in onActivityCreated; the cast throws ClassCastException if the host is not
     * ShoppingGroupActivity.
     */
    private ShoppingGroupActivity activity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_table, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (ShoppingGroupActivity) getActivity();
        // The listeners are attached first, then the first load runs directly with whatever mNPage
        // currently holds.
        initRefresh();
        loadData();
    }

    private void initRefresh() {
        xrefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshandloadMore(Constans.TYPE_REFRESH);
                // The indicator is closed after 500 ms no matter when the request finishes.
                refreshlayout.finishRefresh(500);
            }
        });
        xrefreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshandloadMore(Constans.TYPE_LOADMORE);
                refreshlayout.finishLoadMore(500);
            }
        });
    }

    private BaseQuickAdapter.OnItemClickListener onRecyclerViewItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The position indexes the adapter's current data, which includes appended pages.
            ShoppingBean.RowsBean rowsBean = shoppingAdapter.getData().get(position);
            Intent intent = new Intent(getContext(), ShoppingActivity.class);
            intent.putExtra("rowsBean",rowsBean);
            startActivity(intent);
        }
    };

    public void loadData() {
        // A progress dialog is shown for every load and closed at the start of onResponse.
        DialogShow.showRoundProcessDialog(getContext());
        Call<ShoppingBean> goodsCall = HttpUtils.getInstance().getStoreList(App.tokenId, "", App.loginBean.vcAreaCode, mOrderbyId, mNPage, mNsize,mNType);
        goodsCall.enqueue(new Callback<ShoppingBean>() {
            @Override
            public void onResponse(Call<ShoppingBean> call, Response<ShoppingBean> response) {
                // The body is read before the status check; on code 200 it is used as if it were
                // non-null.
                ShoppingBean body = response.body();
                DialogShow.closeDialog();
                // The dialog was closed before this check, so it is dismissed even when the view
                // is already gone.
                if (getView() == null) return;
                // Any status other than 200 only shows the server-error toast and leaves mNPage as
                // it is.
                if (response.code() == 200) {
                    //商业网点列表
                    if (body.getRows() != null && body.getRows().size() != 0) {
                        initView(response.body());
                    } else {
                        // An empty page 1 shows the empty view. An empty later page steps mNPage
                        // back so the next load-more asks for it again; for example, 3 comes back
                        // empty, mNPage returns to 2 and the toast appears.
                        if (mNPage == 1) {
                            showEnptyView();
                        } else {
                            mNPage--;
                            ToastUtils.showToast(getActivity(), "没有更多了");
                        }
                    }
                } else {
                    ToastUtils.showToast(getContext(), "服务器异常");
                }
            }

            @Override
            public void onFailure(Call<ShoppingBean> call, Throwable t) {
                super.onFailure(call, t);
                // A failed request undoes the increment made by refreshandloadMore.
                mNPage--;
            }
        });
    }

    /**
     * Load-more is turned off. If no adapter exists yet, one is made with no data and the layout
     * manager is set. Otherwise the old rows are cleared and the empty view is shown in their
     * place.
     */
    private void showEnptyView() {
        xrefreshView.setEnableLoadMore(false);
        if (shoppingAdapter == null) {
            shoppingAdapter = new ShoppingAdapter(null);
            rvTable.setLayoutManager(new LinearLayoutManager(getContext()));
            View view = LayoutInflater.from(getContext()).inflate(R.layout.empty_view, rvTable, false);
            rvTable.setAdapter(shoppingAdapter);
            shoppingAdapter.setEmptyView(view);
        } else {
            shoppingAdapter.getData().clear();
            shoppingAdapter.notifyDataSetChanged();
            View view = LayoutInflater.from(getContext()).inflate(R.layout.empty_view, rvTable, false);
            shoppingAdapter.setEmptyView(view);
        }
    }

    public void initView(ShoppingBean data) {
        // Any non-empty page turns load-more back on, including after an empty-list state.
        xrefreshView.setEnableLoadMore(true);
        if (mNPage == 1) {
            // Page 1 replaces the adapter and layout manager. The item click listener is attached
            // only here, and the adapter keeps it across appends.
            shoppingAdapter = new ShoppingAdapter(data.getRows());
            rvTable.setLayoutManager(new LinearLayoutManager(getContext()));
            shoppingAdapter.setOnItemClickListener(onRecyclerViewItemClickListener);
            rvTable.setAdapter(shoppingAdapter);
        } else {
            // New rows are appended to the adapter's own list, and that same list is handed back
            // through setNewData.
            List<ShoppingBean.RowsBean> datalist = shoppingAdapter.getData();
            datalist.addAll(data.getRows());
            shoppingAdapter.setNewData(datalist);
            shoppingAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 根据刷新类型重新加载数据
     */
    public void refreshandloadMore(int type) {
        switch (type) {
            case Constans.TYPE_REFRESH://下拉刷新
                mNPage = 1;
                loadData();
                break;
            case Constans.TYPE_LOADMORE://上拉加载
                // The page is raised before loading; an empty reply or a failure lowers it again.
                mNPage++;
                loadData();
                break;
        }
    }

    public void setmOrderby(String mOrderby) {

        // A label that matches none of these leaves mOrderbyId unchanged, and a null label throws
        // NullPointerException. No reload happens here.
        switch (mOrderby) {
            case "本县(市)":
                mOrderbyId = 0;
                break;
            case "本乡镇(街道)":
                mOrderbyId = 1;
                break;
            case "本村(社区)":
                mOrderbyId = 2;
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    public void setAreaType(int areaType) {
        this.areaType = areaType;
    }

    /**
     * Used as the last argument of getStoreList on the next loadData.
     */
    public void setmNType(String mNType) {
        this.mNType = mNType;
    }

    /**
     * Fired through the binding class's click listener on iv_btn.
     */
    @OnClick(R.id.iv_btn)
    public void onViewClicked() {
        startActivity(new Intent(getActivity(), ApplyShopActivity.class));
    }
}
