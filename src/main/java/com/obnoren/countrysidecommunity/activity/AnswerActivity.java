/*
 * Shows one question, received from the launching intent as a serialized "rowsBean" extra, and
 * pages its answers from the server into a RecyclerView through pull-to-refresh and load-more.
 * onCreate binds the views, and InitTitle fills the header and calls InitRefresh, whose
 * autoRefresh triggers the first page load. InitCollectState separately asks the server whether
 * the question is already collected. PAGE and mAnswerAdapter are shared by the paging path: a
 * refresh resets PAGE to 1 and builds a new adapter, while load-more increments PAGE and appends
 * to the existing adapter. isCollect mirrors the server's collect flag and decides whether a tap
 * on the collect icon adds or deletes; a submitted answer scrolls to the top and triggers a fresh
 * refresh.
 */
package com.obnoren.countrysidecommunity.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obnoren.countrysidecommunity.App;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.adapter.AnswerAdapter;
import com.obnoren.countrysidecommunity.bean.AnsWerListBean;
import com.obnoren.countrysidecommunity.bean.MyCollectByQuestionIdBean;
import com.obnoren.countrysidecommunity.bean.QuestionListBean;
import com.obnoren.countrysidecommunity.bean.ServerResponse;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.obnoren.countrysidecommunity.utils.Constans;
import com.obnoren.countrysidecommunity.utils.TimeUtils;
import com.obnoren.countrysidecommunity.utils.longToDateUtil;
import com.obnoren.countrysidecommunity.utils.toast.ToastUtils;
import com.obnoren.countrysidecommunity.view.nicedialog.BaseNiceDialog;
import com.obnoren.countrysidecommunity.view.nicedialog.NiceDialog;
import com.obnoren.countrysidecommunity.view.nicedialog.ViewConvertListener;
import com.obnoren.countrysidecommunity.view.nicedialog.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AnswerActivity extends BaseActivity {

    @BindView(R.id.topbar_left)
    RelativeLayout mTopbarLeft;
    @BindView(R.id.topbar_title)
    TextView mTopbarTitle;
    @BindView(R.id.question_detail_title)
    TextView mQuestionDetailTitle;
    @BindView(R.id.answer_detail_count)
    TextView mAnswerDetailCount;
    @BindView(R.id.question_detail_rv)
    RecyclerView mQuestionDetailRv;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout mRefreshlayout;
    @BindView(R.id.my_collect_state)
    ImageView mMyCollectState;
    @BindView(R.id.answer_image)
    CircleImageView mAnswerImage;
    @BindView(R.id.answer_name)
    TextView mAnswerName;
    @BindView(R.id.answer_time)
    TextView mAnswerTime;

    /**
     * Holds the launching intent. InitTitle stores it and reads the question from it.
     */
    private Intent mIntent;
    /**
     * Holds the question being shown. Every request in this class sends its nId, so InitTitle must
     * set this field before any network call runs.
     */
    private QuestionListBean.RowsBean mRowsBean;
    /**
     * PAGE is the 1-based page index sent to the server, and ROWS is the page size. After the
     * first load and two load-mores, PAGE is 3 and each request asks for 10 rows.
     */
    private int PAGE = 1, ROWS = 10;
    private AnswerAdapter mAnswerAdapter;
    /**
     * Local copy of the server's collect flag. It stays false until the InitCollectState response
     * arrives, so a tap before then always takes the add path.
     */
    private boolean isCollect = false;

    /**
     * The order here matters: bind comes first because InitTitle writes into the bound views, and
     * InitTitle comes before InitCollectState because InitCollectState reads mRowsBean.nId.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer);
        ButterKnife.bind(this);
        InitTitle();
        InitCollectState();
    }

    /**
     * The generated binding routes clicks on these four ids here and tells them apart by view id.
     */
    @OnClick({R.id.my_collect_state, R.id.answer_image, R.id.my_answer, R.id.topbar_left})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left:
                finish();
                break;
            case R.id.my_answer://写回答
                // Only a logged-in user gets the answer dialog; anyone else is sent to
                // LoginActivity instead.
                if (App.loginState) {
                    showAnswerEdit();
                } else {
                    startActivity(new Intent(AnswerActivity.this, LoginActivity.class));
                }
                break;
            case R.id.answer_image:
                Intent phIntent = new Intent(AnswerActivity.this, PersonalHomeActivity.class);
                // The question author's id goes out as a String, built by concatenating it with an
                // empty string.
                phIntent.putExtra("userId", mRowsBean.nUserId + "");
                startActivity(phIntent);
                break;
            case R.id.my_collect_state:
                if (!App.loginState) {
                    startActivity(new Intent(AnswerActivity.this, LoginActivity.class));
                    break;
                }
                // The icon becomes unfocusable while the add or delete request is pending, and the
                // callbacks set it back to focusable.
                mMyCollectState.setFocusable(false);
                //收藏
                if (isCollect) {
                    delCollect();
                } else {
                    addCollect();
                }
                break;
        }
    }

    /**
     * Fills the header from the intent extra and then starts paging. Glide crops the avatar to a
     * circle and falls back to the default avatar if loading fails.
     */
    private void InitTitle() {
        mTopbarTitle.setText("问答");
        mTopbarLeft.setVisibility(View.VISIBLE);
        mIntent = getIntent();
        mRowsBean = (QuestionListBean.RowsBean) mIntent.getSerializableExtra("rowsBean");
        mQuestionDetailTitle.setText(mRowsBean.vcTitle);
        mAnswerDetailCount.setText(mRowsBean.nAnswer + "个回答");
        mAnswerName.setText(mRowsBean.nickName);
        // dtReg is a long timestamp. It is turned into a Date first and then into display text by
        // TimeUtils.
        mAnswerTime.setText(TimeUtils.getTimeFormatText(longToDateUtil.longToDate(mRowsBean.dtReg)));
        Glide.with(this).load(mRowsBean.vcHeadUrl).apply(new RequestOptions().circleCrop().error(R.mipmap.icon_luntan_touxiang)).into(mAnswerImage);
        InitRefresh();
    }

    private void InitRefresh() {
        mQuestionDetailRv.setLayoutManager(new LinearLayoutManager(this));
        // TYPE_REFRESH and TYPE_LOADMORE are the tags RushType switches on: refresh uses the
        // first and load-more uses the second.
        mRefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                RushType(Constans.TYPE_REFRESH);
            }
        });

        mRefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                RushType(Constans.TYPE_LOADMORE);
            }
        });
        // autoRefresh fires onRefresh, so page 1 loads as soon as the screen opens, with no user
        // gesture.
        mRefreshlayout.autoRefresh();
    }

    /**
     * Sets PAGE for the next request and then fetches. For example, with PAGE at 2, load-more sets
     * it to 3 and a refresh sets it back to 1; a load-more that fails steps it back. Any other tag
     * value does nothing.
     */
    private void RushType(int Type) {
        switch (Type) {
            case Constans.TYPE_REFRESH:
                PAGE = 1;
                InitAnswerData();
                break;
            case Constans.TYPE_LOADMORE:
                PAGE = PAGE + 1;
                InitAnswerData();
                break;
        }
    }

    /**
     * Fetches page PAGE of the answers to the current question. Both indicators are finished
     * because either a refresh or a load-more can be the request in progress.
     */
    private void InitAnswerData() {
        HttpUtils.getInstance().getAnsWerList(App.tokenId, mRowsBean.nId, PAGE, ROWS).enqueue(new Callback<AnsWerListBean>() {
            @Override
            public void onResponse(Call<AnsWerListBean> call, Response<AnsWerListBean> response) {
                if (response.body() != null && response.body().nRes == 1) {
                    InitRv(response.body().rows);
                } else if (PAGE > 1) {
                    PAGE--;
                }
                mRefreshlayout.finishRefresh();
                mRefreshlayout.finishLoadMore();
            }

            @Override
            public void onFailure(Call<AnsWerListBean> call, Throwable t) {
                if (PAGE > 1) {
                    PAGE--;
                }
                mRefreshlayout.finishRefresh();
                mRefreshlayout.finishLoadMore();
            }
        });
    }

    //初始化数据
    private void InitRv(List<AnsWerListBean.RowsBean> rows) {
        if (PAGE == 1) {
            mAnswerAdapter = new AnswerAdapter(rows);
            mQuestionDetailRv.setAdapter(mAnswerAdapter);
        } else {
            mAnswerAdapter.addData(rows);
        }
        if (mAnswerAdapter.getData().isEmpty()) {
            View emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mQuestionDetailRv.getParent(), false);
            mAnswerAdapter.setEmptyView(emptyView);
        }
        // Tapping a child view in an answer row opens that answerer's home page. The listener is
        // set again on each load.
        mAnswerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent phIntent = new Intent(AnswerActivity.this, PersonalHomeActivity.class);
                // position indexes the adapter's full data, so rows appended from later pages
                // resolve to the right user.
                phIntent.putExtra("userId", mAnswerAdapter.getData().get(position).nUserId + "");
                startActivity(phIntent);
            }
        });
    }


    /**
     * Opens a bottom dialog with a lightly dimmed backdrop (0.1) that holds a text box and a
     * confirm button.
     */
    private void showAnswerEdit() {
        NiceDialog.init()
                .setLayoutId(R.layout.answer_commit_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        final EditText editText = holder.getView(R.id.answer_edit_input);
                        TextView textView = holder.getView(R.id.ensure);
                        // The keyboard request is posted to the EditText so that it runs after the
                        // view is attached, and the soft input can then open on it.
                        editText.post(new Runnable() {
                            public void run() {
                                InputMethodManager imm = (InputMethodManager)
                                        getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.showSoftInput(editText, 0);
                            }
                        });
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog closes first, and then the text is sent exactly as
                                // typed, whether empty or not.
                                dialog.dismiss();
                                submitAnswer(editText.getText().toString());
                            }
                        });
                    }
                })
                .setDimAmount(0.1f)
                .setShowBottom(true)
                .show(getSupportFragmentManager());
    }

    /**
     * Posts the answer text for the current question.
     */
    private void submitAnswer(String vcAnswer) {
        HttpUtils.getInstance().submitAnswer(App.tokenId, mRowsBean.nId, vcAnswer).enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                // On success the list scrolls to the top and a refresh starts after 500 ms, which
                // resets PAGE to 1 so the new answer can appear. The server's message is shown as
                // a toast whether or not the post succeeded.
                if (response.body() != null && response.body().getnRes() == 1) {
                    mQuestionDetailRv.smoothScrollToPosition(0);
                    mRefreshlayout.autoRefresh(500);
                }
                ToastUtils.showToast(AnswerActivity.this, response.body() != null ? response.body().getVcRes() : "网络异常");
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                ToastUtils.showToast(AnswerActivity.this, "网络异常");
            }
        });
    }

    //获取我的收藏状态
    private void InitCollectState() {
        HttpUtils.getInstance().getMyCollectByQuestionId(App.tokenId, mRowsBean.nId).enqueue(new Callback<MyCollectByQuestionIdBean>() {
            @Override
            public void onResponse(Call<MyCollectByQuestionIdBean> call, Response<MyCollectByQuestionIdBean> response) {
                if (response.body() == null) {
                    return;
                }
                if (response.body().object.nCollect == 0) {
                    isCollect = false;
                    mMyCollectState.setBackgroundResource(R.mipmap.btn_wenda_sc_nor);
                } else {
                    isCollect = true;
                    mMyCollectState.setBackgroundResource(R.mipmap.btn_wenda_sc_sel);

                }

            }

            @Override
            public void onFailure(Call<MyCollectByQuestionIdBean> call, Throwable t) {

            }
        });
    }

    /**
     * Adds the question to the user's collection under the category label "问答". isCollect and the
     * icon change only when the server reports success.
     */
    private void addCollect() {
        HttpUtils.getInstance().addCollectService(App.tokenId, mRowsBean.nId, "问答").enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    isCollect = true;
                    mMyCollectState.setFocusable(true);
                    mMyCollectState.setBackgroundResource(R.mipmap.btn_wenda_sc_sel);
                }
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                // On a transport failure the icon becomes focusable again, and the collect state
                // stays as it was.
                mMyCollectState.setFocusable(true);
            }
        });
    }

    /**
     * Removes the question from the collection under the same category label that addCollect uses,
     * and clears isCollect and the icon only when the server reports success.
     */
    private void delCollect() {
        HttpUtils.getInstance().delCollectService(App.tokenId, mRowsBean.nId, "问答").enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    isCollect = false;
                    mMyCollectState.setFocusable(true);
                    mMyCollectState.setBackgroundResource(R.mipmap.btn_wenda_sc_nor);

                }
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                mMyCollectState.setFocusable(true);
            }
        });
    }
}
