/*
 * Shows one user's blind-date entries as a single unpaged list with pull-to-refresh. The factory
 * puts the user id in the arguments and onCreate reads it back; onCreateView binds the views, sets
 * the layout manager and starts an automatic refresh. Every refresh calls initList, which fetches
 * the whole list in one request and, on success, passes the rows to initRecyclerView, which
 * replaces the adapter, wires item clicks and adds an empty view when there are no rows.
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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.activity.BlindDateDetailActivity;
import com.obnoren.countrysidecommunity.activity.PersonalHomeActivity;
import com.obnoren.countrysidecommunity.adapter.BlindDateAdapter;
import com.obnoren.countrysidecommunity.bean.BlindDateBean;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.obnoren.countrysidecommunity.utils.toast.ToastUtils;
import com.obnoren.countrysidecommunity.view.manager.MyLinearLayoutManager;

import java.io.Serializable;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonalHomeBlindFragment extends BaseFragment {

    @BindView(R.id.personal_home_rv)
    RecyclerView mRv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    private BlindDateAdapter mAdapter;

    private String userId;
    private Activity activity;

    Unbinder unbinder;

    /**
     * The id is kept in the arguments Bundle so that a fragment recreated by the framework still
     * finds it in onCreate.
     */
    public static Fragment getInstance(String userId) {
        PersonalHomeBlindFragment mFragment = new PersonalHomeBlindFragment();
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

        initRVManage();
        initRefresh();

        return mView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This cast requires a PersonalHomeActivity host; the reference guards the response
        // callback.
        activity = (PersonalHomeActivity) getActivity();
        userId = getArguments().getString("userId");
    }

    private void initRVManage() {
        mRv.setLayoutManager(new MyLinearLayoutManager(getActivity()));
    }

    private void initRefresh() {
        mRefreshLayout.autoRefresh();
        // The list arrives in a single request, so load-more stays off and only refresh applies.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initList();
            }
        });
    }

    private void initList() {
        HttpUtils.getInstance().getSeekLoverByUserId(userId).enqueue(new Callback<BlindDateBean>() {
            @Override
            public void onResponse(final Call<BlindDateBean> call, final Response<BlindDateBean> response) {
                // All work is skipped when the answer arrives after the activity finishes or the
                // view is gone, since unbind has then cleared the bound views.
                if (activity != null && !activity.isFinishing() && getView() != null) {
                    // An nRes of 1 marks success; any other value shows the server's message from
                    // vcRes, and a missing body shows nothing.
                    if (response.body() != null && response.body().nRes == 1) {
                        initRecyclerView(response.body().rows);
                    } else if (response.body() != null) {
                        ToastUtils.showToast(getActivity(), response.body().vcRes);
                    }

                    // The spinner stops in every case that gets past the guard, whether or not
                    // rows were shown.
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onFailure(final Call<BlindDateBean> call, final Throwable t) {
                if (getView() == null) return;
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        });
    }

    private void initRecyclerView(final List<BlindDateBean.RowsBean> mList) {

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // A new adapter replaces the old one on each refresh, so reloaded rows never mix with
        // earlier ones.
        mAdapter = new BlindDateAdapter(mList);
        mRv.setAdapter(mAdapter);

        // The click listener reads the same list given to the adapter, so a clicked position maps
        // to the row shown there.
        initRecyclerViewItemOnClick(mList);

        // An empty result leaves the list blank and shows the shared empty layout instead.
        if (mAdapter.getData().isEmpty()) {
            View emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRv.getParent(), false);
            mAdapter.setEmptyView(emptyView);
        }
    }

    private void initRecyclerViewItemOnClick(final List<BlindDateBean.RowsBean> mList) {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, final View view, int position) {
                Intent mIntent = new Intent(getActivity(), BlindDateDetailActivity.class);
                // The row travels as a Serializable extra, so its class must implement
                // Serializable or this cast throws; the sex flag is also sent as a separate extra.
                mIntent.putExtra("mRows", (Serializable) mList.get(position));
                mIntent.putExtra("bSex", mList.get(position).bSex);
                PersonalHomeBlindFragment.this.startActivity(mIntent);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
