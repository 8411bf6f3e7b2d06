/*
 * Shows one user's job posts as a paged list and lets the viewer dial the contact number of a
 * post. The factory stores the user id in the arguments, onCreate reads it back, and onCreateView
 * binds the views, sets the layout manager and starts an automatic refresh with load-more off.
 * Refresh and load-more gestures go through rushType, which sets the shared page counter before
 * initList requests ten rows. initRecyclerView then builds a new adapter for page one or appends
 * to the existing one, and a child click on a row opens a confirmation dialog that hands the
 * number to the dialer.
 */
package com.obnoren.countrysidecommunity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.activity.PersonalHomeActivity;
import com.obnoren.countrysidecommunity.adapter.JobAdapter;
import com.obnoren.countrysidecommunity.bean.JobBean;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.obnoren.countrysidecommunity.utils.Constans;
import com.obnoren.countrysidecommunity.utils.toast.ToastUtils;
import com.obnoren.countrysidecommunity.view.manager.MyLinearLayoutManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonalHomeJobFragment extends BaseFragment {

    @BindView(R.id.personal_home_rv)
    RecyclerView mRv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    private String userId;

    private int page = 1;

    private JobAdapter mJobAdapter;

    private Activity activity;

    Unbinder unbinder;

    /**
     * The id is also kept in the arguments Bundle, because a fragment recreated by the framework
     * gets its arguments back but not its field values.
     */
    public static Fragment getInstance(String userId) {
        PersonalHomeJobFragment mFragment = new PersonalHomeJobFragment();
        mFragment.userId = userId;
        Bundle bundle = new Bundle();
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

        initRefresh();

        return mView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This cast requires a PersonalHomeActivity host.
        activity = (PersonalHomeActivity) getActivity();
        userId = getArguments().getString("userId");
    }

    private void initRefresh() {
        mRefreshLayout.autoRefresh();
        // Load-more starts disabled and is switched on only after a full first page, so a later
        // page is never requested before mJobAdapter exists.
        mRefreshLayout.setEnableLoadMore(false);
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
     * Example: with 10 rows on page 1, load-more moves page to 2 and requests it; a refresh resets
     * it to 1.
     */
    private void rushType(int type) {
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
        // The page size of 10 matches the threshold initRecyclerView uses to decide whether more
        // pages may exist.
        HttpUtils.getInstance().getJobListByUserId(userId, page, 10).enqueue(new Callback<JobBean>() {
            @Override
            public void onResponse(final Call<JobBean> call, final Response<JobBean> response) {
                // The answer can arrive after the view is destroyed and unbind has cleared the
                // bound views, so nothing runs unless the activity and view are still alive.
                if (getActivity() != null && !getActivity().isFinishing() && getView() != null) {
                    // An nRes of 1 marks success; otherwise the server's message from vcRes is
                    // shown, and a missing body shows nothing.
                    if (response.body() != null && response.body().nRes == 1) {
                        initRecyclerView(response.body().object);
                    } else if (response.body() != null) {
                        ToastUtils.showToast(getActivity(), response.body().vcRes);
                    }

                    // Both spinners close after a 500 ms delay, the same as on failure, since this
                    // callback serves both gestures.
                    mRefreshLayout.finishRefresh(500);
                    mRefreshLayout.finishLoadMore(500);
                }

            }

            @Override
            public void onFailure(final Call<JobBean> call, final Throwable t) {
                if (getView() == null) return;
                // Stepping back lets the next load-more retry the same page, e.g. a failed page 3
                // returns the counter to 2.
                page--;
                mRefreshLayout.finishRefresh(500);
                mRefreshLayout.finishLoadMore(500);
            }
        });
    }

    private void initRecyclerView(final List<JobBean.ObjectBean> mList) {

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (page == 1) {

            // Fewer than 10 rows on page one means there is nothing more to fetch, so load-more is
            // turned off; a full page turns it on.
            if (mList.size() < 10) {
                mRefreshLayout.setEnableLoadMore(false);
            } else {
                mRefreshLayout.setEnableLoadMore(true);
            }

            mJobAdapter = new JobAdapter(mList);
            mRv.setAdapter(mJobAdapter);

            initRecyclerViewItemOnClick(mList);
        } else {
            mJobAdapter.addData(mList);
            // The listener is registered again with the adapter's whole list, so positions of
            // appended rows map to the right post.
            initRecyclerViewItemOnClick(mJobAdapter.getData());
        }

        // Runs after either branch, but is true only when the first page came back empty, since
        // appending never shrinks the list.
        if (mJobAdapter.getData().isEmpty()) {
            View emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRv.getParent(), false);
            mJobAdapter.setEmptyView(emptyView);
        }

    }

    /**
     * Child clicks inside a row, not whole-row clicks, start the call flow; the position indexes
     * into the list passed in here.
     */
    private void initRecyclerViewItemOnClick(final List<JobBean.ObjectBean> mList) {
        //开始通话逻辑
        mJobAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, final View view, final int position) {
                showCallDialog(mList.get(position).vcLinkTel);
            }
        });
    }

    private void showCallDialog(final String vcLinkTel) {
        // Posts without a number open no dialog.
        if (!TextUtils.isEmpty(vcLinkTel)) {
            new SweetAlertDialog(getActivity())
                    .setTitleText("拨打电话吗?")
                    .setConfirmText("确定")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(final SweetAlertDialog sDialog) {
                            sDialog.cancel();
                            // ACTION_DIAL only opens the dialer with the number filled in; the
                            // user still places the call there.
                            final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + vcLinkTel));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }).setCancelText("取消")
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(final SweetAlertDialog sDialog) {
                            sDialog.cancel();
                        }
                    }).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
