/*
 * Shows a paged list of second-hand goods for sale in a pull-to-refresh list, fetched from the
 * server by area code, type and an order-by scope. Refresh and load-more gestures reset or advance
 * the page counter mNPage and then call loadData. The response callback builds a fresh adapter on
 * page 1, appends rows on later pages, or shows an empty view. Taps on a row open its detail page,
 * taps on a child view open the seller's home page, and the floating button asks the hosting
 * SecondHandsActivity to publish. setmNType and setmOrderby must be called before a load for their
 * values to be sent.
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
import com.obnoren.countrysidecommunity.activity.PersonalHomeActivity;
import com.obnoren.countrysidecommunity.activity.SecondHandGoodsActivity;
import com.obnoren.countrysidecommunity.activity.SecondHandsActivity;
import com.obnoren.countrysidecommunity.adapter.SecondHandAdapter;
import com.obnoren.countrysidecommunity.bean.ForsaleGoods;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.obnoren.countrysidecommunity.net.callback.Callback;
import com.obnoren.countrysidecommunity.utils.Constans;
import com.obnoren.countrysidecommunity.utils.toast.ToastUtils;
import com.obnoren.countrysidecommunity.view.dialog.DialogShow;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SecondHandFragment extends BaseFragment {

    @BindView(R.id.rv_table)
    RecyclerView rvTable;
    @BindView(R.id.xrefresh_view)
    SmartRefreshLayout xrefreshView;
    @BindView(R.id.iv_btn)
    ImageView ivBtn;
    private SecondHandAdapter secondHandAdapter;
    public int mNModuleId = 2;

    /**
     * Order-by scope, sent to the server as text; setmOrderby sets it to 0, 1 or 2 and it starts
     * at 0.
     */
    private int mOrderbyId = 0;
    private boolean isEnpty;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_table, null);
        // Fills the @BindView fields and wires the iv_btn click through
        // SecondHandFragment_ViewBinding; the views are usable only after this call.
        ButterKnife.bind(this, view);
        return view;
    }

    private SecondHandsActivity activity;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast throws ClassCastException under any other host activity; onViewClicked needs
        // this reference.
        activity = (SecondHandsActivity) getActivity();
        // Listeners are set before the first load, so gestures during that load are handled.
        initRefresh();
        loadData();
    }

    private void initRefresh() {
        xrefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshandloadMore(Constans.TYPE_REFRESH);
                // Stops the refresh animation after 500 ms whether or not the request has
                // finished, because loadData only enqueues the call.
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


    public void loadData() {
        DialogShow.showRoundProcessDialog(getContext());
        // Sends page, page size, type, the logged-in user's area code and mOrderbyId as a string;
        // the last argument is an empty string.
        Call<ForsaleGoods> goodsCall = HttpUtils.getInstance().searchForsale(mNPage, mNsize, mNType, App.loginBean.vcAreaCode, mOrderbyId + "", "");
        goodsCall.enqueue(new Callback<ForsaleGoods>() {
            @Override
            public void onResponse(Call<ForsaleGoods> call, Response<ForsaleGoods> response) {
                ForsaleGoods body = response.body();
                DialogShow.closeDialog();
                // The view may be gone by the time the response arrives; returning here keeps the
                // callback off unbound views.
                if (getView() == null) return;
                if (response.code() == 200) {
                    // Empty rows on page 1 mean there are no goods at all. On a later page they
                    // mark the end, so the counter steps back: page 3 empty sets mNPage to 2, and
                    // the next load-more asks for 3 again.
                    if (body.rows != null && body.rows.size() != 0) {
                        initView(response.body());
                    } else {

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
            public void onFailure(Call<ForsaleGoods> call, Throwable t) {
                super.onFailure(call, t);
                // Undoes a load-more increment so that a retry requests the same page.
                mNPage--;
            }
        });
    }


    private void showEnptyView() {
        // Load-more stays off while the list is empty; initView turns it back on.
        xrefreshView.setEnableLoadMore(false);
        // On the first load a new adapter with no data gets a layout manager and the empty view.
        // Otherwise the existing rows are cleared and a fresh empty view is set.
        if (secondHandAdapter == null) {
            secondHandAdapter = new SecondHandAdapter(null);
            rvTable.setLayoutManager(new LinearLayoutManager(getContext()));
            View view = LayoutInflater.from(getContext()).inflate(R.layout.empty_view, rvTable, false);
            rvTable.setAdapter(secondHandAdapter);
            secondHandAdapter.setEmptyView(view);
        } else {
            secondHandAdapter.getData().clear();
            secondHandAdapter.notifyDataSetChanged();
            View view = LayoutInflater.from(getContext()).inflate(R.layout.empty_view, rvTable, false);
            secondHandAdapter.setEmptyView(view);
        }

    }

    public void initView(ForsaleGoods data) {
        xrefreshView.setEnableLoadMore(true);
        // Page 1 replaces the adapter and its listeners outright. Later pages append to the
        // adapter's current list, so 10 rows plus 10 new rows give 20.
        if (mNPage == 1) {
            secondHandAdapter = new SecondHandAdapter(data.rows);
            rvTable.setLayoutManager(new LinearLayoutManager(getContext()));
            secondHandAdapter.setOnItemChildClickListener(mOnItemChildClickListener);
            secondHandAdapter.setOnItemClickListener(onRecyclerViewItemClickListener);
            rvTable.setAdapter(secondHandAdapter);
        } else {
            // setNewData receives the list the adapter already holds, now extended, and the whole
            // list is then redrawn.
            List<ForsaleGoods.RowsBean> datalist = secondHandAdapter.getData();
            datalist.addAll(data.rows);
            secondHandAdapter.setNewData(datalist);
            secondHandAdapter.notifyDataSetChanged();
        }
    }


    // Opens the goods detail page
    private BaseQuickAdapter.OnItemClickListener onRecyclerViewItemClickListener = new BaseQuickAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Reads from secondHandAdapter instead of the adapter argument; initView attaches this
            // listener only to that adapter.
            ForsaleGoods.RowsBean rowsBean = secondHandAdapter.getData().get(position);
            Intent i = new Intent(getContext(), SecondHandGoodsActivity.class);
            i.putExtra("goodsBean", rowsBean);
            startActivity(i);
        }
    };
    // Opens the seller's personal home page
    private BaseQuickAdapter.OnItemChildClickListener mOnItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // The seller id is passed to the home page as a String built from nUserId.
            ForsaleGoods.RowsBean rowsBean = secondHandAdapter.getData().get(position);
            Intent phIntent = new Intent(getActivity(), PersonalHomeActivity.class);
            phIntent.putExtra("userId", "" + rowsBean.nUserId);
            startActivity(phIntent);
        }
    };

    /***
     * 下拉刷新 和上拉加载 从这个位置开始进行网络访问
     * @param typeRefresh
     */

    public void refreshandloadMore(int typeRefresh) {
        // Any other type value is ignored and no request is made.
        switch (typeRefresh) {
            case Constans.TYPE_REFRESH:
                mNPage = 1;
                loadData();
                break;
            case Constans.TYPE_LOADMORE:
                mNPage++;
                loadData();
                break;
        }
    }

    /**
     * Maps the three area-scope labels to 0, 1 and 2; any other label keeps the previous
     * mOrderbyId. The new value applies from the next loadData onward.
     */
    public void setmOrderby(String mOrderby) {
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

    private String mNType;

    /**
     * Stored as given and sent as the type filter on every later request.
     */
    public void setmNType(String mNType) {
        this.mNType = mNType;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick(R.id.iv_btn)
    public void onViewClicked() {
        // Delegates to the host activity that onActivityCreated stored.
        activity.publish();
    }
}
