/*
 * Shows a paged list of job posts for the type passed in at creation, optionally filtered by one
 * job category picked from a grid. Once the activity is created, the category dictionary is
 * requested, and its reply builds the grid and starts the first refresh, so the list only loads
 * after that dictionary call returns. Pull-to-refresh sets the page to 1 and load-more increments
 * it, and both send the same list request. That request's result either replaces the adapter (page
 * 1) or appends to it. Tapping a category sets the shared filter string and refreshes, and tapping
 * it again clears the filter.
 */
package com.obnoren.countrysidecommunity.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obnoren.countrysidecommunity.App;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.activity.PersonalHomeActivity;
import com.obnoren.countrysidecommunity.adapter.JobAdapter;
import com.obnoren.countrysidecommunity.adapter.JobClassifyRvAdapter;
import com.obnoren.countrysidecommunity.bean.DictionaryBean;
import com.obnoren.countrysidecommunity.bean.JobBean;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.obnoren.countrysidecommunity.utils.Constans;
import com.obnoren.countrysidecommunity.utils.toast.ToastUtils;
import com.obnoren.countrysidecommunity.view.manager.MyLinearLayoutManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 农村求职的二级Fragment 招聘或求职
 */
public class JobFragment extends BaseFragment {
    @BindView(R.id.job_classify_rv)
    RecyclerView mJobClassifyRv;
    @BindView(R.id.job_rv)
    RecyclerView mJobRv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    Unbinder unbinder;

    private JobClassifyRvAdapter mJobClassifyRvAdapter;
    /**
     * Index of the selected category, or -1 when none is selected; it is compared with the tapped
     * position to choose between selecting and clearing.
     */
    private int lastSelectPosition = -1;//记录上一次点击的位置

    private JobAdapter mJobAdapter;
    /**
     * Page sent to the server; set to 1 on refresh and incremented before each load-more request,
     * so it holds the page being requested rather than the last one received.
     */
    private int page;
    /**
     * Restored from the arguments bundle in onCreate, which the framework keeps when it recreates
     * the fragment.
     */
    private String vcType;  //招聘或求职  传过来的
    /**
     * Category filter sent with every list request; the empty string means no category filter.
     */
    private String vcClass = "";//电信部门，地质勘测，计算机等

    /**
     * Stores the type both on the field and under the "vcType" argument key that onCreate reads
     * back.
     */
    public static Fragment getInstance(String type) {
        JobFragment mfragment = new JobFragment();
        mfragment.vcType = type;
        Bundle args = new Bundle();
        args.putString("vcType", type);
        mfragment.setArguments(args);
        return mfragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vcType = getArguments().getString("vcType");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_job, container, false);
        // The returned Unbinder is released in onDestroyView, after which the bound fields no
        // longer point at views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only the dictionary request is sent here; initRefresh runs right after it, so the
        // refresh listeners are already in place when the response calls autoRefresh.
        initJobClass();
        initRVManage();
        initRefresh();
    }

    private void initJobClass() {
        HttpUtils.getInstance().getDictionaryList(App.tokenId, App.vcAreaCode, "招聘求职", "职位类别").enqueue(new Callback<DictionaryBean>() {
            @Override
            public void onResponse(Call<DictionaryBean> call, final Response<DictionaryBean> response) {
                // The view may have been destroyed while the request was in flight, and the bound
                // fields would then no longer be usable.
                if (getView() == null) return;
                if (response.body() != null) {
                    initClassifyRv(response.body().rows);
                }
                // Runs even when the body is null, so the job list still loads unfiltered, just
                // without a category grid.
                mRefreshLayout.autoRefresh();
            }

            // A failed dictionary request leaves the grid empty and never calls autoRefresh, so
            // the list loads only when the user pulls to refresh.
            @Override
            public void onFailure(Call<DictionaryBean> call, Throwable t) {

            }
        });
    }

    private void initClassifyRv(final List<DictionaryBean.RowsBean> mRowsBean) {
        // Six categories per row.
        mJobClassifyRv.setLayoutManager(new GridLayoutManager(getActivity(), 6));
        mJobClassifyRvAdapter = new JobClassifyRvAdapter(mRowsBean);
        mJobClassifyRv.setAdapter(mJobClassifyRvAdapter);
        mJobClassifyRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                synchronized (this) {
                    // Tapping the selected item again clears the filter; e.g. tapping position 2
                    // twice sets vcClass to that item's vcDCName, then back to "", and refreshes
                    // the list each time.
                    if (lastSelectPosition == position) {  //点击同一条时
                        mRowsBean.get(position).setSelect(false);
                        lastSelectPosition = -1;
                        vcClass = "";
                        mRefreshLayout.autoRefresh();  //刷新职位列表
                    } else {   //点击不同条时
                        // All flags are cleared first so that only one category shows as selected.
                        for (int i = 0; i < mRowsBean.size(); i++) {
                            mRowsBean.get(i).setSelect(false);
                        }
                        mRowsBean.get(position).setSelect(true);
                        lastSelectPosition = position;
                        // The category's dictionary name is itself the filter value passed to
                        // getJobList.
                        vcClass = mRowsBean.get(position).vcDCName;
                        mRefreshLayout.autoRefresh();  //刷新职位列表
                    }
                    // Redraws the whole grid because both the previously selected item and the new
                    // one may have changed.
                    mJobClassifyRvAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initRVManage() {
        mJobRv.setLayoutManager(new MyLinearLayoutManager(getActivity()));
    }

    private void initRefresh() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Both gestures go through rushType, which sets page before the request is built.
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
     * Any other type matches no case and sends nothing.
     */
    private void rushType(int type) {
        switch (type) {
            case Constans.TYPE_REFRESH://下拉（加载第一页）
                page = 1;
                initJobList();
                break;
            case Constans.TYPE_LOADMORE://上拉（加载下一页）
                page++;
                initJobList();
                break;
        }
    }

    private void initJobList() {
        // Asks for 10 rows per page; initRecyclerView uses the same 10 to decide whether more
        // pages may exist.
        HttpUtils.getInstance().getJobList(App.tokenId, App.vcAreaCode, vcClass, vcType, page, 10).enqueue(new Callback<JobBean>() {
            @Override
            public void onResponse(Call<JobBean> call, Response<JobBean> response) {
                // Skips all UI work if the host is finishing or the view is gone; the refresh
                // indicators are then left untouched.
                if (getActivity() == null || getActivity().isFinishing() || getView() == null) {
                    return;
                }
                // nRes of 1 marks success; any other value with a body shows the server's vcRes
                // message, and a null body only stops the indicators.
                if (response.body() != null && response.body().nRes == 1) {
                    initRecyclerView(response.body().object);
                } else if (response.body() != null) {
                    ToastUtils.showToast(getActivity(), response.body().vcRes);
                }
                // Both finish calls run whichever gesture started the request, each delayed by 500
                // ms.
                mRefreshLayout.finishRefresh(500);
                mRefreshLayout.finishLoadMore(500);
            }

            @Override
            public void onFailure(Call<JobBean> call, Throwable t) {
                if (getView() == null) return;
                mRefreshLayout.finishRefresh(500);
                mRefreshLayout.finishLoadMore(500);
            }
        });
    }

    private void initRecyclerView(List<JobBean.ObjectBean> mList) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Page 1 replaces the adapter; a short first page, e.g. 7 rows, turns load-more off, while
        // a full page of 10 keeps it on.
        if (page == 1) {
            if (mList.size() < 10) {
                mRefreshLayout.setEnableLoadMore(false);
            } else {
                mRefreshLayout.setEnableLoadMore(true);
            }
            mJobAdapter = new JobAdapter(mList);
            mJobRv.setAdapter(mJobAdapter);
            // The listener is attached to the new adapter and captures this first-page list for
            // position lookups.
            initRecyclerViewItemOnClick(mList);
        } else {
            mJobAdapter.addData(mList);
            // The listener is set again with the adapter's own data list, so a tapped position
            // past the first page is looked up in the full list.
            initRecyclerViewItemOnClick(mJobAdapter.getData());
        }
        // Data can only be empty after an empty first page, because load-more is disabled then and
        // later pages only append; the placeholder is inflated against the list's parent without
        // being attached to it.
        if (mJobAdapter.getData().isEmpty()) {
            View view = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mJobRv.getParent(), false);
            mJobAdapter.setEmptyView(view);
        }
    }

    private void initRecyclerViewItemOnClick(final List<JobBean.ObjectBean> mList) {
        mJobAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the avatar and phone child views are handled; clicks on any other child do
                // nothing.
                switch (view.getId()) {
                    case R.id.item_job_img: //头像
                        Intent phIntent = new Intent(getActivity(), PersonalHomeActivity.class);
                        // The numeric user id is turned into a string before it is passed as the
                        // "userId" extra.
                        phIntent.putExtra("userId", "" + mList.get(position).nUserId);
                        startActivity(phIntent);
                        break;
                    case R.id.item_job_call_phone: //电话拨打
                        showCallDialog(mList.get(position).vcLinkTel);
                        break;
                }
            }
        });
    }

    private void showCallDialog(final String vcLinkTel) {
        // A null or empty number shows no dialog at all.
        if (!TextUtils.isEmpty(vcLinkTel)) {
            //弹窗确认是否拨打电话
            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity())
                    .setTitleText("拨打电话吗?")
                    .setConfirmText("确定")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.cancel();
                            // ACTION_DIAL opens the dialer with the number filled in and leaves
                            // placing the call to the user.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + vcLinkTel));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }).setCancelText("取消")
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.cancel();
                        }
                    });
            sweetAlertDialog.show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
