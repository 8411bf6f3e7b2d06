/*
 * Shows the questions posted by one user as a pull-to-refresh list, fetched ten per request. The
 * user id is passed to getInstance and saved in the arguments, and onCreate reads it back from
 * there. Pull-down and pull-up gestures both go through rushType, which sets page and calls
 * initList. initList's callback then builds a new QuestionAdapter for page 1, appends rows for
 * later pages, or shows an empty view. Every step shares the page field, so each response is
 * handled against the value page holds when the reply arrives.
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
import com.obnoren.countrysidecommunity.activity.AnswerActivity;
import com.obnoren.countrysidecommunity.activity.PersonalHomeActivity;
import com.obnoren.countrysidecommunity.adapter.QuestionAdapter;
import com.obnoren.countrysidecommunity.bean.QuestionListBean;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.obnoren.countrysidecommunity.utils.toast.ToastUtils;
import com.obnoren.countrysidecommunity.view.ListViewDecoration;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonalHomeQuestionFragment extends BaseFragment {

    private QuestionAdapter mQuestionAdapter;
    Unbinder unbinder;
    private Activity activity;
    private String userId;
    private int page = 1;

    /**
     * The id is stored on the instance and also in the arguments bundle. A field alone would be
     * lost when the system re-creates the fragment; onCreate restores it from the bundle.
     */
    public static Fragment getInstance(String userId) {
        PersonalHomeQuestionFragment mFragment = new PersonalHomeQuestionFragment();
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
        // This binds mRv and mRefreshLayout, which must happen before initRefresh uses them.
        // onDestroyView releases the binding.
        unbinder = ButterKnife.bind(this, mView);
        mRv.addItemDecoration(new ListViewDecoration());
        initRefresh();
        return mView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a PersonalHomeActivity; any other host makes this cast throw
        // ClassCastException.
        activity = (PersonalHomeActivity) getActivity();
        // This reads the id saved by getInstance. A fragment created without getInstance has no
        // arguments, and this line throws.
        userId = getArguments().getString("userId");
    }

    @BindView(R.id.personal_home_rv)
    RecyclerView mRv;
    /**
     * The two constants are only tags that rushType switches on to tell the gestures apart.
     */
    private static final int REFRESH_TYPE_UP = 12345;
    private static final int REFRESH_TYPE_DOWN = 12346;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    private void initRefresh() {
        mRefreshLayout.autoRefresh();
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
     * Pull-down resets to page 1. Pull-up increments page before the request, so page names the
     * page being fetched. Any other type does nothing.
     */
    private void rushType(int type) {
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
    private void initList() {
        HttpUtils.getInstance().getQuestionByUserId(userId, page, 10).enqueue(new retrofit2.Callback<QuestionListBean>() {
            @Override
            public void onResponse(Call<QuestionListBean> call, Response<QuestionListBean> response) {
                // The reply can arrive after the screen has closed. These checks stop the callback
                // from touching views that no longer exist.
                if (activity != null && !activity.isFinishing() && getView() != null) {
                    // Both finish calls run on every handled reply, so neither the header spinner
                    // nor the footer spinner is left running.
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                    if (response.code() != 200) {
                        // A failed reply steps page back so the next pull-up asks for the same
                        // page again. For example, if page 2 fails, page returns to 1 and the next
                        // pull-up fetches 2.
                        page--;
                    } else {
                        List<QuestionListBean.RowsBean> rowsBeans = response.body().rows;
                        // An empty first page means the user has posted nothing. An empty later
                        // page only means the list has ended, so the rows already shown stay and a
                        // toast says there is no more content.
                        if (rowsBeans == null || rowsBeans.size() == 0) {
                            if (page == 1) {
                                showEnptyView();
                            } else {
                                ToastUtils.showToast(activity, "暂无更多内容");
                            }
                        } else {
                            initView(rowsBeans);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<QuestionListBean> call, Throwable t) {
                if (getView() == null) return;
                // A network failure steps page back, like a non-200 reply, so a retried pull-up
                // refetches the same page.
                page--;
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        });
    }

    private void initView(List<QuestionListBean.RowsBean> rowsBeans) {
        // Page 1 replaces any old adapter. Fewer than ten rows means there is no further page, so
        // load-more is switched off. For example, 7 rows disables it and 10 rows keeps it on.
        if (page == 1) {
            if (rowsBeans.size() < 10) {
                mRefreshLayout.setEnableLoadMore(false);
            } else {
                mRefreshLayout.setEnableLoadMore(true);
            }
            mQuestionAdapter = new QuestionAdapter(rowsBeans);
            mRv.setLayoutManager(new LinearLayoutManager(activity));
            mQuestionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent mIntent = new Intent(activity, AnswerActivity.class);
                    // The row is read from the adapter's data at click time, so rows from appended
                    // pages are included. The row object travels to AnswerActivity in the intent.
                    mIntent.putExtra("rowsBean", mQuestionAdapter.getData().get(position));
                    startActivity(mIntent);
                }
            });
            mRv.setAdapter(mQuestionAdapter);
        } else {
            // Later pages extend the adapter's own list and pass it back through setNewData to
            // redraw. This relies on page 1 having already created mQuestionAdapter.
            List<QuestionListBean.RowsBean> data = mQuestionAdapter.getData();
            data.addAll(rowsBeans);
            mQuestionAdapter.setNewData(data);
        }
    }

    private void showEnptyView() {
        // Load-more is switched off because there is nothing to page. With a null list the adapter
        // has no rows, so the inflated empty_view is what the RecyclerView shows.
        mRefreshLayout.setEnableLoadMore(false);
        mQuestionAdapter = new QuestionAdapter(null);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        View view = LayoutInflater.from(getContext()).inflate(R.layout.empty_view, mRv, false);
        mRv.setAdapter(mQuestionAdapter);
        mQuestionAdapter.setEmptyView(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears the ButterKnife binding made in onCreateView once the view is destroyed.
        unbinder.unbind();
    }
}
