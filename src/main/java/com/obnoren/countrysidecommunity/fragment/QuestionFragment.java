/*
 * Shows one of three question lists for the signed-in user, chosen by the mType given to
 * getInstans and kept in the arguments. The three requests are getMyQuestion, getMyAnswer and
 * getMyCollectByQuestion. After the activity is created, initRefresh wires the pull gestures and
 * loadData makes the first request. Every later request also goes through loadData, which switches
 * on mType. Each loader sends App.tokenId, App.vcAreaCode, mNPage and mNsize. All three then run
 * the same response handling, which fills the list, appends to it or empties it through initView
 * and showEnptyView. mNPage is shared by every step, so a reply is handled against the value
 * mNPage holds when it arrives.
 */
package com.obnoren.countrysidecommunity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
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
import com.obnoren.countrysidecommunity.App;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.activity.AnswerActivity;
import com.obnoren.countrysidecommunity.adapter.QuestionAdapter;
import com.obnoren.countrysidecommunity.bean.QuestionListBean;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.obnoren.countrysidecommunity.net.callback.Callback;
import com.obnoren.countrysidecommunity.utils.Constans;
import com.obnoren.countrysidecommunity.utils.toast.ToastUtils;
import com.obnoren.countrysidecommunity.view.ListViewDecoration;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class QuestionFragment extends BaseFragment {

    private int mType;

    /**
     * mType is set on the instance and also in the arguments, so onCreate can restore the choice
     * after the fragment is re-created.
     */
    public static Fragment getInstans(int mType) {
        QuestionFragment fragment = new QuestionFragment();
        fragment.mType = mType;
        Bundle bundle = new Bundle();
        bundle.putInt("mType", mType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment created without getInstans has no arguments, and this line throws.
        mType = getArguments().getInt("mType");
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question, container, false);
        // This binds rvView and refreshLayout, which onActivityCreated and every response callback
        // use. onDestroyView releases the binding.
        unbinder = ButterKnife.bind(this, view);
        rvView.addItemDecoration(new ListViewDecoration());
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The activity is captured here. Each callback checks it, so replies that arrive after the
        // activity finishes are dropped.
        activity = getActivity();
        initRefresh();
        // The first list is fetched directly, without starting a refresh animation, using whatever
        // mNPage currently holds.
        loadData();
    }

    @BindView(R.id.rv_view)
    RecyclerView rvView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private QuestionAdapter mQuestionAdapter;
    Unbinder unbinder;
    private FragmentActivity activity;

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-down resets to the first page. Pull-up increments mNPage before loadData,
                // so mNPage names the page being requested.
                mNPage = 1;
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mNPage++;
                loadData();
            }
        });
    }

    private void loadData() {
        // Only the three Constans values trigger a request; any other mType issues none.
        switch (mType) {
            case Constans.QUESTION:
                loadMyQuestion();
                break;
            case Constans.ANSWER:
                loadMyAnswer();
                break;
            case Constans.COLLECT:
                loadMyCollect();
                break;
        }
    }

    private void loadMyCollect() {
        HttpUtils.getInstance().getMyCollectByQuestion(App.tokenId, mNPage, mNsize, App.vcAreaCode).enqueue(new Callback<QuestionListBean>() {
            @Override
            public void onResponse(Call<QuestionListBean> call, Response<QuestionListBean> response) {
                // The base callback's onResponse runs first, before issuccess is read below.
                super.onResponse(call, response);
                // The activity and view checks keep a late reply from touching views that are
                // gone.
                if (activity != null && !activity.isFinishing() && getView() != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    // An unsuccessful reply steps mNPage back so the next pull-up asks for the
                    // same page. For example, if page 3 fails, mNPage goes to 2 and the next
                    // pull-up fetches 3.
                    if (!issuccess) {
                        mNPage--;
                    } else {
                        List<QuestionListBean.RowsBean> rowsBeans = response.body().rows;
                        // An empty first page switches to the empty view. An empty later page only
                        // toasts that there is no more content, and the shown rows stay.
                        if (rowsBeans == null || rowsBeans.size() == 0) {
                            if (mNPage == 1) {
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
        });
    }

    private void initView(List<QuestionListBean.RowsBean> rowsBeans) {
        // Page 1 builds a new adapter over the returned rows. Load-more is not toggled here by the
        // row count, so it keeps whatever state it had.
        if (mNPage == 1) {
            mQuestionAdapter = new QuestionAdapter(rowsBeans);
            rvView.setLayoutManager(new LinearLayoutManager(activity));
            mQuestionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent mIntent = new Intent(activity, AnswerActivity.class);
                    // The row is read from the adapter's data at click time, so rows from appended
                    // pages are covered. It is passed to AnswerActivity in the intent.
                    mIntent.putExtra("rowsBean", mQuestionAdapter.getData().get(position));
                    startActivity(mIntent);
                }
            });
            rvView.setAdapter(mQuestionAdapter);
        } else {
            // Later pages extend the adapter's own list and hand it back through setNewData to
            // redraw. This relies on an earlier page 1 having created mQuestionAdapter.
            List<QuestionListBean.RowsBean> data = mQuestionAdapter.getData();
            data.addAll(rowsBeans);
            mQuestionAdapter.setNewData(data);
        }
    }

    private void showEnptyView() {
        // Load-more is switched off because an empty first page leaves nothing to page. The null
        // list leaves the adapter without rows, so empty_view is shown instead.
        refreshLayout.setEnableLoadMore(false);
        mQuestionAdapter = new QuestionAdapter(null);
        rvView.setLayoutManager(new LinearLayoutManager(getContext()));
        View view = LayoutInflater.from(getContext()).inflate(R.layout.empty_view, rvView, false);
        rvView.setAdapter(mQuestionAdapter);
        mQuestionAdapter.setEmptyView(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears the ButterKnife binding from onCreateView once the view is destroyed.
        unbinder.unbind();
    }

    /**
     * This loader has the same response handling as loadMyCollect, applied to the reply from
     * getMyQuestion.
     */
    public void loadMyQuestion() {
        HttpUtils.getInstance().getMyQuestion(App.tokenId, mNPage, mNsize, App.vcAreaCode).enqueue(new Callback<QuestionListBean>() {
            @Override
            public void onResponse(Call<QuestionListBean> call, Response<QuestionListBean> response) {
                super.onResponse(call, response);
                if (activity != null && !activity.isFinishing() && getView() != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    if (!issuccess) {
                        mNPage--;
                    } else {
                        List<QuestionListBean.RowsBean> rowsBeans = response.body().rows;
                        if (rowsBeans == null || rowsBeans.size() == 0) {
                            if (mNPage == 1) {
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
        });
    }

    /**
     * This loader repeats the same handling for getMyAnswer. Because the three callbacks duplicate
     * one another, a change to the shared handling in one needs the same change in the other two.
     */
    private void loadMyAnswer() {
        HttpUtils.getInstance().getMyAnswer(App.tokenId, mNPage, mNsize, App.vcAreaCode).enqueue(new Callback<QuestionListBean>() {
            @Override
            public void onResponse(Call<QuestionListBean> call, Response<QuestionListBean> response) {
                super.onResponse(call, response);
                if (activity != null && !activity.isFinishing() && getView() != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    if (!issuccess) {
                        mNPage--;
                    } else {
                        List<QuestionListBean.RowsBean> rowsBeans = response.body().rows;
                        if (rowsBeans == null || rowsBeans.size() == 0) {
                            if (mNPage == 1) {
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
        });
    }
}
