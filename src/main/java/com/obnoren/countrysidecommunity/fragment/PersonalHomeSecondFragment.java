/*
 * Shows the goods one user has put up for sale as a pull-to-refresh list, fetched ten per request.
 * Tapping an item opens SecondHandGoodsActivity with that item. The user id travels in the
 * arguments. Refresh and load-more gestures go through rushType, which sets page and calls
 * initList. initList's callback chooses between the empty view, a new adapter for page 1, and
 * appending to the existing adapter. Load-more starts disabled and is only switched on by initView
 * when the first page comes back with ten or more rows. secondHandAdapter is kept across
 * refreshes, so the empty view can reuse it.
 */
package com.obnoren.countrysidecommunity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.activity.PersonalHomeActivity;
import com.obnoren.countrysidecommunity.activity.SecondHandGoodsActivity;
import com.obnoren.countrysidecommunity.adapter.SecondHandAdapter;
import com.obnoren.countrysidecommunity.bean.ForsaleGoods;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.obnoren.countrysidecommunity.utils.toast.ToastUtils;
import com.obnoren.countrysidecommunity.view.dialog.DialogShow;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonalHomeSecondFragment extends BaseFragment {

    Unbinder unbinder;
    private Activity activity;
    private String userId;
    private int page = 1;

    /**
     * The id is also stored in the arguments bundle, so onCreate can restore it after the system
     * re-creates the fragment.
     */
    public static Fragment getInstance(String userId) {
        PersonalHomeSecondFragment mFragment = new PersonalHomeSecondFragment();
        mFragment.userId = userId;
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_personal_home, null);
        unbinder = ButterKnife.bind(this, mView);
        initRefresh();
        return mView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a PersonalHomeActivity, or this cast throws ClassCastException.
        activity = (PersonalHomeActivity) getActivity();
        userId = getArguments().getString("userId");
    }

    @BindView(R.id.personal_home_rv)
    RecyclerView mRv;

    private static final int REFRESH_TYPE_UP = 12345;
    private static final int REFRESH_TYPE_DOWN = 12346;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    private SecondHandAdapter secondHandAdapter;


    private void initRefresh() {
        mRefreshLayout.autoRefresh();
        // Load-more stays off until initView sees a full first page, so a short or empty list
        // never requests page 2.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                rushType(REFRESH_TYPE_UP);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                rushType(REFRESH_TYPE_DOWN);
            }
        });
    }

    /**
     * 根据刷新操作来进行对应的操作
     *
     * @param type 刷新类型
     */
    private void rushType(int type) {
        // Pull-down restarts at page 1. Pull-up increments page before fetching, so page holds the
        // number being requested.
        switch (type) {
            case REFRESH_TYPE_UP:
                page = 1;
                initList();
                break;
            case REFRESH_TYPE_DOWN:
                page++;
                initList();
                break;
        }
    }

    /**
     * 获取数据并进行展示
     */
    private void initList() {
        HttpUtils.getInstance().getForsaleByUserId(userId, page, 10).enqueue(new Callback<ForsaleGoods>() {
            @Override
            public void onResponse(Call<ForsaleGoods> call, Response<ForsaleGoods> response) {
                // The body is read before the view check. DialogShow.closeDialog runs for every
                // reply, even one that arrives after the view is gone.
                ForsaleGoods body = response.body();
                DialogShow.closeDialog();
                // After onDestroyView the fragment has no view, so the callback returns before
                // touching the unbound list.
                if (getView() == null) return;
                // A non-200 reply only shows a server-error toast, and the list keeps the rows it
                // already had.
                if (response.code() == 200) {
                    // An empty first page shows the empty view. An empty later page only toasts
                    // that there is nothing more, and the shown rows stay.
                    if (body.rows == null || body.rows.size() == 0) {
                        if (page == 1) {
                            showEnptyView();
                        } else {
                            ToastUtils.showToast(getActivity(), "没有更多了");
                        }
                    } else {
                        initView(response.body());
                    }
                } else {
                    ToastUtils.showToast(getContext(), "服务器异常");
                }
                // These calls run for every reply that passes the view check, so both the refresh
                // header and the load-more footer stop.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure(Call<ForsaleGoods> call, Throwable t) {
                if (getView() == null) return;
                // This steps page back so the next pull-up retries the failed page. For example,
                // if page 3 fails, page becomes 2 and the next pull-up asks for 3 again.
                page--;
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * 展示空试图
     */
    private void showEnptyView() {
        mRefreshLayout.setEnableLoadMore(false);
        // The first empty result builds a row-less adapter and attaches the empty view. Later
        // empty results clear the existing adapter's list in place and notify it, so the adapter
        // already on mRv is reused.
        if (secondHandAdapter == null) {
            secondHandAdapter = new SecondHandAdapter(null);
            mRv.setLayoutManager(new LinearLayoutManager(getContext()));
            View view = LayoutInflater.from(getContext()).inflate(R.layout.empty_view, mRv, false);
            mRv.setAdapter(secondHandAdapter);
            secondHandAdapter.setEmptyView(view);
        } else {
            secondHandAdapter.getData().clear();
            secondHandAdapter.notifyDataSetChanged();
            View view = LayoutInflater.from(getContext()).inflate(R.layout.empty_view, mRv, false);
            secondHandAdapter.setEmptyView(view);
        }
    }

    /**
     * 展示列表视图并响应点击事件
     *
     * @param data 列表数据
     */
    public void initView(ForsaleGoods data) {
        // Page 1 replaces the adapter. Fewer than ten rows means no further page, so load-more is
        // turned off. For example, 4 rows turns it off and 10 rows turns it on.
        if (page == 1) {
            if (data.rows.size() < 10) {
                mRefreshLayout.setEnableLoadMore(false);
            } else {
                mRefreshLayout.setEnableLoadMore(true);
            }
            secondHandAdapter = new SecondHandAdapter(data.rows);
            mRv.setLayoutManager(new LinearLayoutManager(getContext()));
            secondHandAdapter.setOnItemClickListener(onRecyclerViewItemClickListener);
            mRv.setAdapter(secondHandAdapter);
        } else {
            // Later pages extend the adapter's own list and hand it back through setNewData to
            // redraw. This relies on page 1 having created secondHandAdapter.
            List<ForsaleGoods.RowsBean> datalist = secondHandAdapter.getData();
            datalist.addAll(data.rows);
            secondHandAdapter.setNewData(datalist);
        }

    }

    /**
     * The listener is held in a field, so the same one is attached to every adapter that initView
     * creates. It reads the row from the adapter's current data, so appended pages are covered.
     */
    private BaseQuickAdapter.OnItemClickListener onRecyclerViewItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            ForsaleGoods.RowsBean rowsBean = secondHandAdapter.getData().get(position);
            Intent intent = new Intent(getContext(), SecondHandGoodsActivity.class);
            intent.putExtra("goodsBean", rowsBean);
            startActivity(intent);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears the ButterKnife binding from onCreateView once the view is destroyed.
        unbinder.unbind();
    }
}
