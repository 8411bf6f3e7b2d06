/*
 * The phone directory (便民电话; started from the home grid after a login check, no extras). A row
 * of classes from getTelClass (ClassifyRvAdapter) filters the numbers of the user's area, which
 * getTelAllList pages through (DetailRvAdapter), with pull-to-refresh and load-more. Tapping a
 * class picks it, tapping it again shows every class. The search box narrows the list; an empty
 * search shows all. The call button of a row asks before dialling its first number.
 */
package com.obnoren.countrysidecommunity.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import com.obnoren.countrysidecommunity.adapter.ClassifyRvAdapter;
import com.obnoren.countrysidecommunity.adapter.DetailRvAdapter;
import com.obnoren.countrysidecommunity.bean.TelAllListBean;
import com.obnoren.countrysidecommunity.bean.TelClassBean;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.obnoren.countrysidecommunity.net.callback.Callback;
import com.obnoren.countrysidecommunity.utils.toast.ToastUtils;
import com.obnoren.countrysidecommunity.view.ListViewDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Each list request combines three pieces of state: mClass from the class row, mSearch from the
 * last search, and the page counter mNPage. The listeners below advance or reset mNPage, and
 * getTelList and initDetail step it back when a page fails or comes back empty.
 */
public class ConvenientPhoneActivity extends BaseActivity {

    @BindView(R.id.topbar_left)
    RelativeLayout topbarLeft;
    @BindView(R.id.topbar_title)
    TextView topbarTitle;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv_classify)
    RecyclerView rvClassify;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_detail)
    RecyclerView rvDetail;

    /**
     * Page size sent with every request; a page holding fewer rows than this turns load-more off
     * in initDetail.
     */
    private static final int ROWS = 10;
    /**
     * Built once, when the class list arrives; its click listener works on the same list object,
     * so the selection flags live on the row beans themselves.
     */
    private ClassifyRvAdapter classifyRvAdapter;
    /**
     * Replaced by a new adapter for every first page, and appended to for later pages.
     */
    private DetailRvAdapter detailRvAdapter;
    /**
     * The picked class name, "" for every class.
     */
    private String mClass = "";
    /**
     * The search text of the last search, "" for no search.
     */
    private String mSearch = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convenient_phone_screen);
        ButterKnife.bind(this);
        topbarLeft.setVisibility(View.VISIBLE);
        topbarTitle.setText("便民电话");
        // The listeners must be in place before autoRefresh, which fires onRefresh and so starts
        // the first list load; the class request runs alongside it and either may answer first.
        initView();
        initRefresh();
        getTelClass();
        mRefreshLayout.autoRefresh();
    }

    private void initView() {
        rvClassify.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvDetail.setLayoutManager(new LinearLayoutManager(this));
        rvDetail.addItemDecoration(new ListViewDecoration());
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; any other action returns false so
                // the EditText handles it as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    private void initRefresh() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Back to page 1 so that initDetail builds a fresh adapter instead of appending.
                mNPage = 1;
                getTelList();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advanced before the request; getTelList or initDetail step it back if the page
                // fails or comes back empty.
                mNPage++;
                getTelList();
            }
        });
    }

    private void getTelClass() {
        HttpUtils.getInstance().getTelClass().enqueue(new Callback<TelClassBean>() {
            @Override
            public void onResponse(Call<TelClassBean> call, Response<TelClassBean> response) {
                super.onResponse(call, response);
                // Anything but a success with nRes 1 and non-null rows leaves the class row empty,
                // with no retry and no message.
                if (issuccess && !isFinishing() && response.body().nRes == 1 && response.body().rows != null) {
                    initClassify(response.body().rows);
                }
            }
        });
    }

    private void initClassify(final List<TelClassBean.RowsBean> rows) {
        classifyRvAdapter = new ClassifyRvAdapter(rows);
        rvClassify.setAdapter(classifyRvAdapter);
        classifyRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TelClassBean.RowsBean picked = rows.get(position);
                // Toggle worked through: with nothing picked, tapping A gives select true, clears
                // every row, marks A and sets mClass to A's vcDCName. Tapping A again gives select
                // false, so every row ends cleared and mClass is "". Tapping B while A is picked
                // marks only B.
                boolean select = !picked.isSelect();
                for (TelClassBean.RowsBean row : rows) {
                    row.setSelect(false);
                }
                picked.setSelect(select);
                mClass = select ? picked.vcDCName : "";
                classifyRvAdapter.notifyDataSetChanged();
                // A class change always restarts at page 1 and keeps the current mSearch.
                reload();
            }
        });
    }

    private void getTelList() {
        HttpUtils.getInstance()
                .getTelAllList(App.tokenId, App.vcAreaCode, mClass, mSearch, mNPage, ROWS)
                .enqueue(new Callback<TelAllListBean>() {
                    @Override
                    public void onResponse(Call<TelAllListBean> call, Response<TelAllListBean> response) {
                        super.onResponse(call, response);
                        // When the screen is closing nothing is touched, not even the refresh
                        // layout.
                        if (isFinishing()) {
                            return;
                        }
                        // One request serves both gestures, so both indicators are stopped
                        // whichever one started it.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (issuccess && response.body().nRes == 1) {
                            initDetail(response.body().rows);
                        } else {
                            // Steps back so the next load-more asks for the same page again; e.g.
                            // a failed page 3 leaves mNPage at 2. Page 1 is never lowered.
                            if (mNPage > 1) {
                                mNPage--;
                            }
                            // The server's vcRes is shown only when issuccess holds; otherwise the
                            // failure passes without a message.
                            if (issuccess) {
                                ToastUtils.showToast(ConvenientPhoneActivity.this, response.body().vcRes);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<TelAllListBean> call, Throwable t) {
                        super.onFailure(call, t);
                        // Same rollback as a rejected response, but with no toast.
                        if (mNPage > 1) {
                            mNPage--;
                        }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }

    private void initDetail(List<TelAllListBean.RowsBean> rows) {
        // A null list is handled as an empty page.
        if (rows == null) {
            rows = new ArrayList<>();
        }
        // Example: 10 rows keep load-more on, while 7 rows, or 0, turn it off; a later refresh
        // turns it back on only if it again gets a full page.
        mRefreshLayout.setEnableLoadMore(rows.size() >= ROWS);
        // The null check covers a load-more result that arrives before any first page has built an
        // adapter; such a page then becomes the whole list.
        if (mNPage == 1 || detailRvAdapter == null) {
            detailRvAdapter = new DetailRvAdapter(rows);
            rvDetail.setAdapter(detailRvAdapter);
            detailRvAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Reads the adapter's data at click time, so rows appended by later pages are
                    // reached by their position.
                    call(detailRvAdapter.getData().get(position));
                }
            });
            // The empty view is attached only to a first page with no rows.
            if (rows.isEmpty()) {
                View emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) rvDetail.getParent(), false);
                detailRvAdapter.setEmptyView(emptyView);
            }
        } else if (rows.isEmpty()) {
            // An empty later page undoes the advance, and load-more is already off from the size
            // check above.
            mNPage--;
            ToastUtils.showToast(this, "没有更多了");
        } else {
            detailRvAdapter.addData(rows);
        }
    }

    /**
     * Asks before dialling the first number the row has.
     */
    private void call(TelAllListBean.RowsBean row) {
        // Takes vcTel, else vcTel1, else vcTel2; e.g. with vcTel empty and vcTel1 "123", "123" is
        // used even if vcTel2 is set.
        String tel = !TextUtils.isEmpty(row.vcTel) ? row.vcTel
                : !TextUtils.isEmpty(row.vcTel1) ? row.vcTel1 : row.vcTel2;
        // With all three empty or null there is nothing to dial, so only a toast appears.
        if (TextUtils.isEmpty(tel)) {
            ToastUtils.showToast(this, "暂无电话");
            return;
        }
        showCallDialog(tel);
    }

    private void search() {
        // Trimmed, so input of only spaces counts as no search. The value stays in mSearch, and
        // refresh and load-more reuse it until the next search.
        mSearch = etSearch.getText().toString().trim();
        reload();
    }

    /**
     * Loads the first page again for the class and search now chosen.
     */
    private void reload() {
        // Calls getTelList directly rather than through the refresh layout, so the onRefresh
        // listener is not involved in this load.
        mNPage = 1;
        getTelList();
    }

    @OnClick({R.id.topbar_left, R.id.tv_search})
    public void onViewClicked(View view) {
        // The back area closes the screen; the search button runs the same search as the keyboard
        // action.
        switch (view.getId()) {
            case R.id.topbar_left:
                finish();
                break;
            case R.id.tv_search:
                search();
                break;
        }
    }
}
