/*
 * Lists news items of one category in a paged RecyclerView with pull-to-refresh and load-more. The
 * page number mNPage and page size mNsize come from BaseFragment. A refresh resets the page to 1
 * and a load-more advances it, while a failed request steps it back. Page 1 builds a new adapter
 * and later pages append to its data. Tapping an item opens a web page for it, the button opens
 * post publishing in the same category, and a post-published Message reloads page 1.
 */
package com.obnoren.countrysidecommunity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.activity.NewsWebActivity;
import com.obnoren.countrysidecommunity.activity.PublishPostActivity;
import com.obnoren.countrysidecommunity.adapter.NewsAdapter;
import com.obnoren.countrysidecommunity.bean.NewsBean;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.obnoren.countrysidecommunity.net.UrlConstants;
import com.obnoren.countrysidecommunity.net.callback.Callback;
import com.obnoren.countrysidecommunity.utils.Constans;
import com.obnoren.countrysidecommunity.utils.toast.ToastUtils;
import com.obnoren.countrysidecommunity.view.dialog.DialogShow;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class NewsFragment extends BaseFragment {

    @BindView(R.id.iv_btn)
    ImageView ivBtn;
    /**
     * The category is sent as the class filter to getNewsByClass and as the publishing tag.
     * setType must run before onActivityCreated for the "扶贫" check there to hide the button.
     */
    private String mType = "宝典";
    private NewsAdapter newsAdapter;
    private FragmentActivity activity;
    private Object localData;
    @BindView(R.id.rv_view)
    RecyclerView rvView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * The unbinder is kept so onDestroyView can release the views bound in onCreateView.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        unbinder = ButterKnife.bind(this,view);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        if (TextUtils.equals("扶贫", mType)) {
            ivBtn.setVisibility(View.GONE);
        }
        // The listeners are attached before the first load, so the refresh indicators exist by the
        // time the first response calls finishRefresh and finishLoadMore.
        initRefresh();
        loadData();
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes initView rebuild the adapter instead of appending.
                mNPage = 1;
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page advances before the request. For example, from page 2 a load-more asks
                // for page 3, and if that fails it drops back to 2.
                mNPage++;
                loadData();
            }
        });
    }


    private void loadData() {
        DialogShow.showRoundProcessDialog(activity);
        HttpUtils.getInstance().getNewsByClass(mType, mNPage, mNsize).enqueue(new Callback<NewsBean>() {
            @Override
            public void onResponse(Call<NewsBean> call, Response<NewsBean> response) {
                super.onResponse(call, response);
                // loadData serves both refresh and load-more, so both indicators are stopped
                // whichever one started it.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (!issuccess) {
                    // Stepping back means the next load-more asks for the same page again.
                    mNPage--;
                } else {
                    List<NewsBean.RowsBean> rowsBeans = response.body().getRows();
                    if (rowsBeans == null || rowsBeans.size() == 0) {
                        // An empty first page shows the empty view, while an empty later page only
                        // shows a "no more content" toast.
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

            @Override
            public void onFailure(Call<NewsBean> call, Throwable t) {
                super.onFailure(call, t);
                mNPage--;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Load-more is turned off and an adapter with no data is attached, with the empty_view layout
     * as its placeholder.
     */
    private void showEnptyView() {
        refreshLayout.setEnableLoadMore(false);
        newsAdapter = new NewsAdapter(null);
        rvView.setLayoutManager(new LinearLayoutManager(getContext()));
        View view = LayoutInflater.from(getContext()).inflate(R.layout.empty_view, rvView, false);
        rvView.setAdapter(newsAdapter);
        newsAdapter.setEmptyView(view);
    }

    private void initView(List<NewsBean.RowsBean> rowsBeans) {
        // Only page 1 replaces the adapter and layout manager, so the scroll position resets only
        // on a fresh load.
        if (mNPage == 1) {
            newsAdapter = new NewsAdapter(rowsBeans);
            rvView.setLayoutManager(new LinearLayoutManager(activity));
            newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(getActivity(), NewsWebActivity.class);
                    intent.putExtra("vcTitle", "新闻");
                    // The item is looked up by position in the adapter's current data, so appended
                    // pages open the right item. The link is ToNewsHtml plus the item's nId, and
                    // the icon is its first image or an empty string.
                    intent.putExtra("shareTitle", newsAdapter.getData().get(position).vcTitle);
                    intent.putExtra("vcJumpLink", UrlConstants.ToNewsHtml + newsAdapter.getData().get(position).nId);
                    if (newsAdapter.getData().get(position).images != null && !newsAdapter.getData().get(position).images.isEmpty()) {
                        intent.putExtra("vcIconUrl", newsAdapter.getData().get(position).images.get(0));
                    } else {
                        intent.putExtra("vcIconUrl", "");
                    }
                    getActivity().startActivity(intent);
                }
            });
            rvView.setAdapter(newsAdapter);
        } else {
            // New rows are appended to the adapter's own list, and setNewData then redraws with
            // the combined list.
            List<NewsBean.RowsBean> data = newsAdapter.getData();
            data.addAll(rowsBeans);
            newsAdapter.setNewData(data);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Message message) {
        // Reloads from page 1 after a post is published, so the new post can appear.
        if (Constans.TYPE_PUBLICSHPOST_FINSH == message.what) {
            mNPage = 1;
            loadData();
        }
    }

    public void setType(String type) {
        this.mType = type;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, and unregistering stops further onEvent calls that
        // would reach them.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.iv_btn)
    public void onViewClicked() {
        // Publishing opens with the current category as its tagTitle.
        startActivity(new Intent(getActivity(), PublishPostActivity.class).putExtra("tagTitle", mType));
    }
}
