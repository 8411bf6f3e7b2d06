/*
 * Shows one page-by-page list: either the users that userId follows or that user's fans, chosen by
 * the mType argument ("关注" or "粉丝"). Pull-to-refresh sets page to 1 and load-more adds 1. rushType
 * then calls initList, which sends one of two Retrofit requests for 10 rows. A good reply goes to
 * initRecyclerView, which builds a new adapter for page 1 or appends later pages, and decides
 * whether load-more stays on. Tapping an item's child view sends a follow or unfollow request and
 * flips that row's unFocus flag when the server agrees.
 */
package com.obnoren.countrysidecommunity.fragment;

import android.app.Activity;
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
import com.obnoren.countrysidecommunity.activity.FocusAndFansListActivity;
import com.obnoren.countrysidecommunity.adapter.FocusAndFansListAdapter;
import com.obnoren.countrysidecommunity.bean.FocusAndFansBean;
import com.obnoren.countrysidecommunity.bean.ServerResponse;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.obnoren.countrysidecommunity.utils.Constans;
import com.obnoren.countrysidecommunity.utils.toast.ToastUtils;
import com.obnoren.countrysidecommunity.view.ListViewDecoration;
import com.obnoren.countrysidecommunity.view.manager.MyLinearLayoutManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 关注&粉丝列表页面
 */
public class FocusAndFansListFragment extends BaseFragment {
    @BindView(R.id.personal_home_rv)
    RecyclerView mRv;
    /**
     * Holds the ButterKnife binding made in onCreateView so onDestroyView can release the bound
     * view fields.
     */
    Unbinder unbinder;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Set in onCreate; the network callbacks check that it is not finishing before they touch any
     * view.
     */
    private Activity activity;
    /**
     * A 1-based page number sent with each request: refresh sets it to 1, load-more adds 1, and a
     * failed request subtracts 1 again.
     */
    private int page = 1;
    /**
     * Replaced by a new adapter on each page-1 result; later pages are appended to it.
     */
    private FocusAndFansListAdapter mFocusAndFansListAdapter;
    /**
     * Picks the request in initList; a value other than the two tab labels makes initList send
     * nothing.
     */
    private String mType;
    private String userId;

    /**
     * Both values go into fields and into the arguments bundle, and onCreate reads them back from
     * the bundle, so they are still there when the system re-creates the fragment from its
     * arguments.
     */
    public static Fragment getInstance(String mType, String userId) {
        FocusAndFansListFragment mFragment = new FocusAndFansListFragment();
        mFragment.mType = mType;
        mFragment.userId = userId;
        Bundle bundle = new Bundle();
        bundle.putString("mType", mType);
        bundle.putString("userId", userId);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_personal_home, null);
        unbinder = ButterKnife.bind(this, mView);
        mRv.setLayoutManager(new MyLinearLayoutManager(getActivity()));
        mRv.addItemDecoration(new ListViewDecoration());
        // Must run after ButterKnife.bind, because initRefresh uses mRefreshLayout.
        initRefresh();
        return mView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        activity = (FocusAndFansListActivity)getActivity();
        // This assumes the fragment was built by getInstance; without arguments, getArguments()
        // returns null and this line throws.
        mType = getArguments().getString("mType");
        userId = getArguments().getString("userId");
    }

    /**
     * The first page is loaded through the same path as a pull-down: the automatic refresh ends in
     * the refresh listener, which calls rushType with TYPE_REFRESH.
     */
    private void initRefresh() {
        //实现刷新或者加载更多
        mRefreshLayout.autoRefresh();//第一次进入触发自动刷新
        // Load-more stays off until initRecyclerView sees a full page of 10 rows.
        mRefreshLayout.setEnableLoadMore(false);//首页加载成功后再决定是否允许加载更多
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
     * 根据刷新类型重新加载列表
     */
    private void rushType(int type) {
        // Any other type value is ignored, and page is left unchanged.
        switch (type) {
            case Constans.TYPE_REFRESH://下拉刷新
                page = 1;
                initList();
                break;
            case Constans.TYPE_LOADMORE://上拉加载
                // The page is raised before the request. If the request fails, onFailure lowers it
                // again so the next load-more asks for the same page; for example, 2 becomes 3,
                // the request fails, and it goes back to 2.
                page++;
                initList();
                break;
        }
    }

    /**
     * 获取关注或者粉丝列表
     */
    private void initList() {
        // A switch on a String throws NullPointerException if mType is null.
        switch (mType) {
            case "关注":
                getMyFocusList();
                break;
            case "粉丝":
                getMyFansList();
                break;
        }
    }

    /**
     * 获取关注列表
     */
    private void getMyFocusList() {
        // The arguments are token, user, page and page size 10; the 10 must match the rows.size()
        // < 10 test in initRecyclerView.
        HttpUtils.getInstance().getMyFocusList(App.tokenId, userId, page, 10).enqueue(new Callback<FocusAndFansBean>() {
            @Override
            public void onResponse(Call<FocusAndFansBean> call, Response<FocusAndFansBean> response) {
                // The reply may arrive after the user has left. In that case all view work is
                // skipped, including stopping the refresh indicators.
                if (activity != null && !activity.isFinishing() && getView() != null) {
                    // nRes == 1 marks success; otherwise the server's vcRes text is shown. A null
                    // body shows nothing, but the indicators below are still stopped.
                    if (response.body() != null && response.body().nRes == 1) {
                        initRecyclerView(response.body().rows);
                    } else if (response.body() != null) {
                        ToastUtils.showToast(getActivity(), response.body().vcRes);
                    }
                    // Both are called because the code does not track whether a refresh or a
                    // load-more started this request.
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onFailure(Call<FocusAndFansBean> call, Throwable t) {
                // A null view means the view is already destroyed, so nothing here may be touched.
                if (getView() == null) return;
                page--;
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * 获取粉丝列表
     */
    private void getMyFansList() {
        // This matches getMyFocusList except for the endpoint; keep the two callbacks in step when
        // changing either one.
        HttpUtils.getInstance().getMyFansList(App.tokenId, userId, page, 10).enqueue(new Callback<FocusAndFansBean>() {
            @Override
            public void onResponse(Call<FocusAndFansBean> call, Response<FocusAndFansBean> response) {
                if (activity != null && !activity.isFinishing() && getView() != null) {
                    if (response.body() != null && response.body().nRes == 1) {
                        initRecyclerView(response.body().rows);
                    } else if (response.body() != null) {
                        ToastUtils.showToast(getActivity(), response.body().vcRes);
                    }
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onFailure(Call<FocusAndFansBean> call, Throwable t) {
                if (getView() == null) return;
                page--;
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * 初始化列表View
     *
     * @param rows
     */
    private void initRecyclerView(List<FocusAndFansBean.RowsBean> rows) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // Only page 1 decides load-more: fewer than 10 rows means there is no next page. For
            // example, 7 rows turns load-more off and 10 rows turns it on.
            if (page == 1) {
                if (rows.size() < 10) {
                    mRefreshLayout.setEnableLoadMore(false); //设置不允许加载更多
                } else {
                    mRefreshLayout.setEnableLoadMore(true); //设置允许加载更多
                }
                // The new adapter drops all rows from earlier pages, which is what a refresh
                // needs.
                mFocusAndFansListAdapter = new FocusAndFansListAdapter(rows, mType);
                mRv.setAdapter(mFocusAndFansListAdapter);
                // The click listener is given the list it must index; after a refresh this is the
                // new page-1 list.
                initRecyclerViewItemOnClick(rows);
            } else {
                mFocusAndFansListAdapter.addData(rows);
                // The listener is registered again with the adapter's whole list, so a click
                // position also reaches rows that were appended.
                initRecyclerViewItemOnClick(mFocusAndFansListAdapter.getData());
            }
            // The check is on the accumulated data, so in practice it happens only when page 1
            // comes back with no rows.
            if (mFocusAndFansListAdapter.getData().isEmpty()) {
                View emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRv.getParent(), false);
                mFocusAndFansListAdapter.setEmptyView(emptyView);
            }
        }
    }

    /**
     * 我的关注和我的粉丝界面列表Item的点击事件
     */
    private void initRecyclerViewItemOnClick(final List<FocusAndFansBean.RowsBean> mList) {
        // This fires for an item's child views, not the whole row. A row with isUnFocus true gets
        // a follow request; any other row gets an unfollow request.
        mFocusAndFansListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //未关注或者自己没有关注对方时
                if (mList.get(position).isUnFocus()) {
                    addFocus(mList, position);
                } else {
                    cancelFacusCus(mList, position);
                }
            }
        });
    }

    /**
     * 关注该用户
     *
     * @param mList           list
     * @param postion         关注对方的索引
     */
    private void addFocus(final List<FocusAndFansBean.RowsBean> mList, final int postion) {
        // nId is turned into a String by concatenation. The list and index are captured, so the
        // same row object is updated when the reply arrives.
        HttpUtils.getInstance().addFocus(App.tokenId, "" + mList.get(postion).nId).enqueue(new com.obnoren.countrysidecommunity.net.callback.Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                super.onResponse(call, response);
                // issuccess is read only after the base callback's onResponse has run. The body's
                // own isSuccess must also be true.
                if (issuccess && response.body().isSuccess()) {
                    // The flag is flipped only after the server confirms, and then every row is
                    // redrawn.
                    mList.get(postion).setUnFocus(false);
                    mFocusAndFansListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 取消关注
     *
     * @param mList
     * @param postion
     */
    private void cancelFacusCus(final List<FocusAndFansBean.RowsBean> mList, final int postion) {
        HttpUtils.getInstance().cancelFacusCus(App.tokenId, "" + mList.get(postion).nId).enqueue(new com.obnoren.countrysidecommunity.net.callback.Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                super.onResponse(call, response);
                if (issuccess && response.body().isSuccess()) {
                    // This is the reverse of addFocus: after a confirmed unfollow, the row shows
                    // as not followed again.
                    mList.get(postion).setUnFocus(true);
                    mFocusAndFansListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears the bound view fields; later network callbacks guard with getView() before
        // using them.
        unbinder.unbind();
    }
}
