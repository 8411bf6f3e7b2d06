/*
 * Question-and-answer list screen. A SmartRefreshLayout drives paging of the question list into a
 * QuestionAdapter, and header buttons open the user's questions, answers and collections or the
 * ask screen. Pull-to-refresh and load-more both go through RushType, which sets PAGE and then
 * calls InitQuestionData. The rows that come back replace the adapter when PAGE is 1 and are
 * appended otherwise. autoRefresh in onCreate triggers the first load through the refresh
 * listener.
 */
package com.obnoren.countrysidecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.obnoren.countrysidecommunity.adapter.QuestionAdapter;
import com.obnoren.countrysidecommunity.bean.QuestionListBean;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.obnoren.countrysidecommunity.utils.Constans;
import com.obnoren.countrysidecommunity.view.ListViewDecoration;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class QuestionActivity extends BaseActivity {
    @BindView(R.id.topbar_left)
    RelativeLayout mTopbarLeft;
    @BindView(R.id.topbar_title)
    TextView mTopbarTitle;
    @BindView(R.id.question_rv)
    RecyclerView mQuestionRv;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout mRefreshlayout;
    /**
     * Pages start at 1, and each request asks for ROWS = 10 items.
     */
    private int PAGE = 1;
    private int ROWS = 10;
    /**
     * Holds only the rows of the most recent response, not the whole list. The accumulated rows
     * live in the adapter.
     */
    private List<QuestionListBean.RowsBean> mRowsBeans;
    private QuestionAdapter mQuestionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        ButterKnife.bind(this);
        InitTitle();
        InitRefresh();
        // Called after InitRefresh, because autoRefresh fires the refresh listener and that
        // listener must already be registered.
        mRefreshlayout.autoRefresh();
    }

    @OnClick({R.id.topbar_left, R.id.my_question, R.id.my_answer, R.id.my_collect, R.id.iv_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_left:
                finish();
                break;
            case R.id.my_question:
                Intent questionsIntent = new Intent(this, MyQusestionanswerActivity.class);
                // All three buttons open MyQusestionanswerActivity and differ only in the mType
                // extra they pass (QUESTION, ANSWER, COLLECT).
                questionsIntent.putExtra("mType", Constans.QUESTION);
                startActivity(questionsIntent);
                break;
            case R.id.my_answer:
                Intent answersIntent = new Intent(this, MyQusestionanswerActivity.class);
                answersIntent.putExtra("mType", Constans.ANSWER);
                startActivity(answersIntent);
                break;

            case R.id.my_collect:
                Intent collectionIntent = new Intent(this, MyQusestionanswerActivity.class);
                collectionIntent.putExtra("mType", Constans.COLLECT);
                startActivity(collectionIntent);
                break;

            case R.id.iv_btn:
                startActivity(new Intent(QuestionActivity.this, App.loginState ? ReleaseQuestionActivity.class : LoginActivity.class));
                break;
        }
    }


    private void InitTitle() {
        mTopbarTitle.setText("问答");
        mTopbarLeft.setVisibility(View.VISIBLE);
    }

    private void InitRefresh() {
        mQuestionRv.setLayoutManager(new LinearLayoutManager(this));
        mQuestionRv.addItemDecoration(new ListViewDecoration());
        mRefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // TYPE_REFRESH reloads from the first page, and TYPE_LOADMORE asks for the next one.
                RushType(Constans.TYPE_REFRESH);
            }
        });
        mRefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                RushType(Constans.TYPE_LOADMORE);
            }
        });

    }

    /**
     * 根据刷新类型判断刷新哪一页;
     */
    private void RushType(int Type) {
        switch (Type) {
            case Constans.TYPE_REFRESH://刷新;
                PAGE = 1;
                InitQuestionData();
                break;
            case Constans.TYPE_LOADMORE://加载;
                // For example, after a refresh PAGE is 1, and two load-mores then request pages 2
                // and 3.
                PAGE++;
                InitQuestionData();
                break;
        }

    }

    /**
     * 获取问答列表的数据;
     */
    private void InitQuestionData() {
        // The request uses the user's tokenId, the current page, the page size and the area code
        // held in App.
        HttpUtils.getInstance().getQuestionList(App.tokenId, PAGE, ROWS, App.vcAreaCode).enqueue(new retrofit2.Callback<QuestionListBean>() {
            @Override
            public void onResponse(Call<QuestionListBean> call, Response<QuestionListBean> response) {
                // Rows are used only when nRes is 1; both spinners are stopped either way.
                if (response.body() != null && response.body().nRes == 1) {
                    mRowsBeans = response.body().rows;
                    InitQuestionRv();
                } else if (PAGE > 1) {
                    PAGE--;
                }
                mRefreshlayout.finishRefresh();
                mRefreshlayout.finishLoadMore();
            }

            @Override
            public void onFailure(Call<QuestionListBean> call, Throwable t) {
                if (PAGE > 1) {
                    PAGE--;
                }
                // Both spinners are stopped on failure, because the request may have come from
                // either gesture.
                mRefreshlayout.finishRefresh();
                mRefreshlayout.finishLoadMore();

            }
        });
    }

    /**
     * 绑定adapter;
     */
    private void InitQuestionRv() {
        // Page 1 creates a new adapter, which drops earlier rows, and the click listener must be
        // attached to that new adapter. Later pages append to the existing adapter.
        if (PAGE == 1) {
            mQuestionAdapter = new QuestionAdapter(mRowsBeans);
            mQuestionRv.setAdapter(mQuestionAdapter);
            initRvItemClick();
        } else {
            mQuestionAdapter.addData(mRowsBeans);
            initRvItemClick();
        }
        // The empty view is set only when the adapter holds no rows after this update.
        if (mQuestionAdapter.getData().isEmpty()) {
            View emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mQuestionRv.getParent(), false);
            mQuestionAdapter.setEmptyView(emptyView);
        }
    }

    private void initRvItemClick() {
        mQuestionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent mIntent = new Intent(QuestionActivity.this, AnswerActivity.class);
                // The clicked row is passed as the "rowsBean" extra, a Serializable RowsBean.
                mIntent.putExtra("rowsBean", mQuestionAdapter.getData().get(position));
                startActivity(mIntent);

            }
        });
    }
}
