/*
 * Shows a paged list of profiles filtered by the bSex value given to getInstance, with
 * pull-to-refresh and load-more. Both gestures go through rushType, which sets page and calls
 * initList; initList asks the server for ten rows of that page and hands successful rows to
 * initRecyclerView. The first page builds a new adapter and decides whether loading more is
 * enabled, later pages are appended, and item clicks open a detail screen or the poster's personal
 * home.
 */
package com.obnoren.countrysidecommunity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.obnoren.countrysidecommunity.App;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.activity.BlindDateActivity;
import com.obnoren.countrysidecommunity.activity.BlindDateDetailActivity;
import com.obnoren.countrysidecommunity.activity.PersonalHomeActivity;
import com.obnoren.countrysidecommunity.adapter.BlindDateAdapter;
import com.obnoren.countrysidecommunity.bean.BlindDateBean;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.obnoren.countrysidecommunity.utils.Constans;
import com.obnoren.countrysidecommunity.utils.toast.ToastUtils;
import com.obnoren.countrysidecommunity.view.manager.MyLinearLayoutManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 相亲列表Fragment
 */

public class BlindDateFragment extends BaseFragment {
    @BindView(R.id.blind_date_rv)
    RecyclerView mBlindDateRv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    Unbinder unbinder;
    private int bSex;
    /**
     * 1-based page number shared by rushType, initList and initRecyclerView.
     */
    private int page = 1;
    private BlindDateAdapter mAdapter;
    private Activity activity;

    /**
     * Keeps bSex in the arguments too, because onCreate reads it from there when the system
     * recreates the fragment.
     */
    public static Fragment getInstance(int bSex) {
        BlindDateFragment mFragment = new BlindDateFragment();
        mFragment.bSex = bSex;
        Bundle args = new Bundle();
        args.putInt("bSex", bSex);
        mFragment.setArguments(args);

        return mFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments from getInstance; otherwise getArguments() is null and this throws.
        bSex = getArguments().getInt("bSex");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blind_date, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The cast throws ClassCastException when the host is not a BlindDateActivity.
        activity = (BlindDateActivity) getActivity();

        //实例化RecyclerView管理器
        initRVManage();

        //初始化刷新控件
        initRefresh();

    }

    private void initRVManage() {
        mBlindDateRv.setLayoutManager(new MyLinearLayoutManager(getActivity()));
    }

    /**
     * 刷新控件
     */
    private void initRefresh() {
        // Requests an automatic refresh; the first page is loaded when the refresh listener set
        // below fires.
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                rushType(Constans.TYPE_REFRESH);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

                rushType(Constans.TYPE_LOADMORE);
            }
        });
    }

    /**
     * 根据标志位，执行刷新类型
     *
     * @param type 12345 刷新，12346 加载更多
     */
    private void rushType(int type) {
        // Refresh resets to page 1, load-more advances first; after two load-mores page is 3, and
        // a refresh brings it back to 1. Any other type is ignored.
        switch (type) {
            case Constans.TYPE_REFRESH:
                page = 1;
                initList();
                break;
            case Constans.TYPE_LOADMORE:
                page++;
                initList();
                break;
        }
    }

    private void initList() {

        // Ten rows per page; initRecyclerView compares the first page's size against the same ten.
        HttpUtils.getInstance().getSeekLoverList(App.tokenId, App.vcAreaCode, page, 10, bSex).enqueue(new Callback<BlindDateBean>() {
            @Override
            public void onResponse(Call<BlindDateBean> call, final Response<BlindDateBean> response) {
                if (activity == null || activity.isFinishing() || getView() == null) { // 未绑定到activity、activity正在销毁或视图已销毁，则不进入接收到消息后的回调;
                    return;
                }
                // nRes of 1 marks success; any other value shows the server's message, and a null
                // body shows nothing.
                if (response.body() != null && response.body().nRes == 1) {

                    initRecyclerView(response.body().rows);

                } else if (response.body() != null) {
                    ToastUtils.showToast(getActivity(), response.body().vcRes);
                }
                // Both spinners are stopped whichever gesture started the request.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure(Call<BlindDateBean> call, Throwable t) {
                // On failure nothing is shown; only the spinners are stopped, and only while the
                // view still exists.
                if (getView() == null) return;
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        });
    }


    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView(List<BlindDateBean.RowsBean> mList) {
        if (getActivity() == null || getActivity().isFinishing()) { // 未绑定到activity或activity正在销毁，则不进入接收到消息后的回调;
            return;
        }
        // Page 1 replaces the whole list: fewer than ten rows, say 7, means there is no further
        // page, so load-more is turned off; exactly 10 leaves it on.
        if (page == 1) {


            if (mList.size() < 10) {
                mRefreshLayout.setEnableLoadMore(false);
            } else {
                mRefreshLayout.setEnableLoadMore(true);
            }

            // A new adapter per refresh drops rows from earlier pages.
            mAdapter = new BlindDateAdapter(mList);

            mBlindDateRv.setAdapter(mAdapter);

            /*RecyclerView点击事件*/
            initRecyclerViewItemOnClick(mList);

        } else {

            // Later pages are appended, and the listeners are rebound to the adapter's full list
            // so a clicked position indexes all loaded rows, not just this page.
            mAdapter.addData(mList);
            initRecyclerViewItemOnClick(mAdapter.getData());
        }
        // An empty view is installed only when no rows are loaded at all.
        if (mAdapter.getData().isEmpty()) {
            View emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mBlindDateRv.getParent(), false);
            mAdapter.setEmptyView(emptyView);

        }
    }


    private void initRecyclerViewItemOnClick(final List<BlindDateBean.RowsBean> mList) {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            /**
             * RecyclerView Item条目点击事件
             */
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent mIntent = new Intent(getActivity(), BlindDateDetailActivity.class);
                mIntent.putExtra("mRows", mList.get(position));
                mIntent.putExtra("bSex", bSex);
                startActivity(mIntent);

            }
        });

        /**
         * RecyclerView Item条目子控件点击事件，打开个人主页
         */
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent phIntent = new Intent(getActivity(), PersonalHomeActivity.class);
                // The user id is passed as a String built by concatenation.
                phIntent.putExtra("userId", mList.get(position).nUserId + "");

                startActivity(phIntent);
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views once the view is destroyed, which is why the callbacks check
        // getView() first.
        unbinder.unbind();
    }
}
