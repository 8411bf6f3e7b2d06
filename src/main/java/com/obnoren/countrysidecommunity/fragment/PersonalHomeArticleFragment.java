/*
 * Shows one user's news articles as a paged list with pull-to-refresh and load-more. The factory
 * stores the user id in the arguments, onCreate reads it back, and onCreateView binds the views
 * and starts an automatic refresh. Refresh and load-more gestures go through rushType, which sets
 * the shared page counter before initList asks the server for ten rows of that page. The response
 * callback then builds a new adapter for page one, appends to the existing adapter, or shows an
 * empty view; the counter is stepped back when a request yields nothing usable.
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
import com.obnoren.countrysidecommunity.activity.NewsWebActivity;
import com.obnoren.countrysidecommunity.activity.PersonalHomeActivity;
import com.obnoren.countrysidecommunity.adapter.NewsAdapter;
import com.obnoren.countrysidecommunity.bean.NewsBean;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.obnoren.countrysidecommunity.net.UrlConstants;
import com.obnoren.countrysidecommunity.utils.Constans;
import com.obnoren.countrysidecommunity.utils.toast.ToastUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @description 个人中心：热点列表
 */

public class PersonalHomeArticleFragment extends BaseFragment {

    @BindView(R.id.personal_home_rv)
    RecyclerView mRv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    private NewsAdapter newsAdapter;
    private String userId;
    /**
     * One-based number of the last requested page; rushType sets it before each request and
     * failures step it back.
     */
    private int page = 1;
    private Activity activity;

    Unbinder unbinder;

    /**
     * The id goes into the arguments Bundle as well as the field, because a fragment recreated by
     * the framework gets its arguments back but not its field values; onCreate relies on that
     * copy.
     */
    public static Fragment getInstance(String userId) {
        PersonalHomeArticleFragment mFragment = new PersonalHomeArticleFragment();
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

        initRefresh();

        return mView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be a PersonalHomeActivity; the stored reference lets the
        // response callback skip work once the activity is finishing.
        activity = (PersonalHomeActivity) getActivity();
        userId = getArguments().getString("userId");
    }

    private void initRefresh() {
        // autoRefresh starts the first refresh, which reaches onRefresh below and loads page one,
        // so no separate initial load is made.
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
     * Example: with pages 1 and 2 shown, load-more moves page to 3 and requests it, while a
     * refresh resets it to 1.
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
        // The page size is fixed at 10, the same figure initView uses to decide whether more pages
        // may exist.
        HttpUtils.getInstance().getNewListByUserId(userId, page, 10).enqueue(new Callback<NewsBean>() {
            @Override
            public void onResponse(Call<NewsBean> call, Response<NewsBean> response) {

                // The answer can arrive after the view is destroyed and unbind has cleared the
                // bound views, so nothing is touched unless the activity is alive and the view
                // still exists.
                if (activity != null && !activity.isFinishing() && getView() != null) {

                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();

                    if (response.body() == null) {
                        // A missing body counts as a failed page: stepping back makes the next
                        // load-more ask for the same page again, e.g. 3 becomes 2 and is retried
                        // as 3.
                        page--;
                        return;
                    }

                    List<NewsBean.RowsBean> rowsBeans = response.body().getRows();

                    if (rowsBeans == null || rowsBeans.size() == 0) {

                        // No rows on page one means the user has no articles, so the empty view
                        // replaces the list; on later pages it only means the end was reached.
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

            @Override
            public void onFailure(Call<NewsBean> call, Throwable t) {

                if (getView() == null) return;
                // The same rollback as for a missing body; after a failed first refresh the
                // counter is 0, which the next refresh overwrites with 1.
                page--;
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();

            }
        });
    }

    private void initView(List<NewsBean.RowsBean> rowsBeans) {
        if (page == 1) {

            // Fewer than 10 rows on the first page means everything fit in one page, so load-more
            // is switched off; a full page switches it on.
            if (rowsBeans.size() < 10) {
                mRefreshLayout.setEnableLoadMore(false);
            } else {
                mRefreshLayout.setEnableLoadMore(true);
            }

            mRv.setLayoutManager(new LinearLayoutManager(activity));
            newsAdapter = new NewsAdapter(rowsBeans);
            newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(getActivity(), NewsWebActivity.class);
                    intent.putExtra("vcTitle", "新闻");
                    // Row data is read from the adapter at click time, so rows appended by later
                    // pages resolve to the right item.
                    intent.putExtra("shareTitle", newsAdapter.getData().get(position).vcTitle);
                    intent.putExtra("vcJumpLink", UrlConstants.ToNewsHtml + newsAdapter.getData().get(position).nId);
                    // Rows without images pass an empty icon URL rather than leaving the extra
                    // out.
                    if (newsAdapter.getData().get(position).images == null || newsAdapter.getData().get(position).images.isEmpty()) {
                        intent.putExtra("vcIconUrl", "");
                    } else {
                        intent.putExtra("vcIconUrl", newsAdapter.getData().get(position).images.get(0));
                    }
                    getActivity().startActivity(intent);
                }
            });
            mRv.setAdapter(newsAdapter);
        } else {
            // Later pages are appended to the adapter's current list, which is then handed back to
            // it, keeping earlier rows in place.
            List<NewsBean.RowsBean> data = newsAdapter.getData();
            data.addAll(rowsBeans);
            newsAdapter.setNewData(data);
        }

    }

    /**
     * 显示列表无数据
     */
    private void showEnptyView() {

        mRefreshLayout.setEnableLoadMore(false);
        // An adapter with no data is installed so that only the empty layout shows, and load-more
        // is off because there is nothing to page.
        newsAdapter = new NewsAdapter(null);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        View view = LayoutInflater.from(getContext()).inflate(R.layout.empty_view,
                mRv, false);
        mRv.setAdapter(newsAdapter);
        newsAdapter.setEmptyView(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
