/*
 * Shows account entries for a selected year: income and spend totals at the top, and a paged list
 * below that can be filtered by an income/spend radio choice. All list loading goes through the
 * refresh layout. autoRefresh triggers onRefresh, which locks the radio buttons, reloads the
 * totals and loads page 1; load-more advances PAGE and appends the next page. PAGE, vcIncome and
 * the year text are read when each request is built, so callers set them before calling
 * autoRefresh. A message with code Constans.REFRESH_TALLY_BOOK posted on EventBus clears the
 * filter and reloads; registration lasts from onCreate to onDestroy.
 */
package com.obnoren.countrysidecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obnoren.countrysidecommunity.App;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.adapter.TallyBookAdapter;
import com.obnoren.countrysidecommunity.bean.AccountBean;
import com.obnoren.countrysidecommunity.bean.AccountTotalBean;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.obnoren.countrysidecommunity.utils.Constans;
import com.obnoren.countrysidecommunity.utils.toast.ToastUtils;
import com.obnoren.countrysidecommunity.view.ListViewDecoration;
import com.obnoren.countrysidecommunity.view.manager.MyLinearLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TallyBookActivity extends BaseActivity {

    @BindView(R.id.tally_book_income)
    TextView mTallyBookIncome;
    @BindView(R.id.tally_book_spend)
    TextView mTallyBookSpend;
    @BindView(R.id.rb_spend)
    RadioButton mRbSpend;
    @BindView(R.id.rb_income)
    RadioButton mRbIncome;
    @BindView(R.id.tally_book_rg)
    RadioGroup mTallyBookRg;
    @BindView(R.id.select_year_text)
    TextView mSelectYearText;
    @BindView(R.id.tally_book_rv)
    RecyclerView mTallyBookRv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Page number for the next list request. Refresh resets it to 1 and load-more increments it; a
     * load-more that fails steps it back. The page size is fixed at 10.
     */
    private int PAGE = 1;
    private TallyBookAdapter mTallyBookAdapter;
    /**
     * Built once in onCreate and shown when the year selector is clicked.
     */
    private OptionsPickerView  pvNoLinkOptions;
    /**
     * Year strings offered by the picker; the index the picker returns is used directly into this
     * list.
     */
    private ArrayList<String> TimeDate = new ArrayList<>();
    /**
     * Type filter sent with every list request. The radio group sets it, and event
     * REFRESH_TALLY_BOOK clears it again.
     */
    private String vcIncome = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tally_book);
        ButterKnife.bind(this);
        // Needed for onEvent to receive messages; matched by unregister in onDestroy.
        EventBus.getDefault().register(this);

        InitImmersionBar();
        InitRVManage();
        initRefresh();
        // The picker must exist before any click on the year selector, because onClick calls
        // show() on it without a check.
        initNoLinkOptionsPicker();
        // The totals request uses whatever the year text holds at this moment.
        initAccountTotal();

        // Changing the choice sets the filter first, because the autoRefresh that follows reloads
        // page 1 using the new value. clearCheck in onEvent reports -1 here, which matches no
        // case, so it does not start a second refresh.
        mTallyBookRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_income:
                        vcIncome = "收入";
                        mRefreshLayout.autoRefresh();
                        break;
                    case R.id.rb_spend:
                        vcIncome = "支出";
                        mRefreshLayout.autoRefresh();
                        break;
                }
            }
        });
    }


    private void initAccountTotal() {
        HttpUtils.getInstance().getAccountTotal(App.tokenId, mSelectYearText.getText().toString()).enqueue(new Callback<AccountTotalBean>() {
            @Override
            public void onResponse(Call<AccountTotalBean> call, Response<AccountTotalBean> response) {
                // Only a result of 1 updates the totals; any other result leaves the previous
                // totals on screen.
                if (response.body() != null && response.body().nRes == 1) {
                    mTallyBookSpend.setText(response.body().object.OutComeTotal);
                    mTallyBookIncome.setText(response.body().object.InComeTotal);
                }
            }

            @Override
            public void onFailure(Call<AccountTotalBean> call, Throwable t) {

            }
        });
    }



    @OnClick({R.id.topbar_left,R.id.iv_btn,R.id.tally_book_select_year})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_left:
                finish();
                break;
            case R.id.iv_btn:
                Intent mIntent = new Intent(this, ApplyTallyBookActivity.class);
                startActivity(mIntent);
                break;
            case R.id.tally_book_select_year:
                pvNoLinkOptions.show();
                break;
        }
    }


    private void InitImmersionBar() {
        ImmersionBar
                .with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.main)
                .flymeOSStatusBarFontColor(R.color.white)
                .init();

    }

    private void InitRVManage() {
        mTallyBookRv.setLayoutManager(new MyLinearLayoutManager(this));
        mTallyBookRv.addItemDecoration(new ListViewDecoration());
    }


    private void initRefresh() {
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The radio buttons are locked while the request runs so the filter cannot change
                // mid-load; every completion path of the list request unlocks them.
                disableRadioGroup(mTallyBookRg);
                initAccountTotal();
                RushType(Constans.TYPE_REFRESH);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more does not lock the radio buttons, although its completion still unlocks
                // them.
                RushType(Constans.TYPE_LOADMORE);
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Message message) {
        switch (message.what) {
            //刷新账本
            case Constans.REFRESH_TALLY_BOOK:
                // Clearing both the filter and the checked button keeps the radio state consistent
                // with the unfiltered reload.
                vcIncome = "";
                mTallyBookRg.clearCheck();
                mRefreshLayout.autoRefresh();
                break;
        }

    }

    /**
     * TYPE_REFRESH restarts from the first page and TYPE_LOADMORE fetches the following page; any
     * other value does nothing.
     */
    private void RushType(int Type) {
        switch (Type) {
            case Constans.TYPE_REFRESH:
                PAGE = 1;
                InitTallyBookList();
                break;
            case Constans.TYPE_LOADMORE:
                PAGE++;
                InitTallyBookList();
                break;
        }
    }


    private void InitTallyBookList() {
        // The request carries the current PAGE, a page size of 10, the year text, an empty fourth
        // argument and the type filter.
        HttpUtils.getInstance().getAccount(App.tokenId, PAGE, 10, mSelectYearText.getText().toString(), "", vcIncome).enqueue(new Callback<AccountBean>() {
            @Override
            public void onResponse(Call<AccountBean> call, Response<AccountBean> response) {
                // Stops before touching views if the activity is already finishing when the
                // response arrives.
                if (TallyBookActivity.this == null || TallyBookActivity.this.isFinishing()) {
                    return;
                }
                if (response.body() != null && response.body().nRes == 1) {
                    InitRecyclerView(response.body().rows);
                } else {
                    if (PAGE > 1) {
                        PAGE--;
                    }
                    if (response.body() != null) {
                        ToastUtils.showToast(TallyBookActivity.this, response.body().vcRes);
                    }
                }
                // Both the refresh and load-more indicators are finished whichever one started the
                // request, so one callback serves both paths.
                enableRadioGroup(mTallyBookRg);
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure(Call<AccountBean> call, Throwable t) {
                if (PAGE > 1) {
                    PAGE--;
                }
                enableRadioGroup(mTallyBookRg);
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        });
    }

    private void InitRecyclerView(List<AccountBean.RowsBean> mList) {
        if (TallyBookActivity.this == null || TallyBookActivity.this.isFinishing()) {
            return;
        }
        // Only page 1 decides whether load-more is allowed: for example 7 rows disables it and 10
        // rows enables it. Later pages leave the flag as page 1 set it.
        if (PAGE == 1) {
            if (mList.size() < 10)
                mRefreshLayout.setEnableLoadMore(false);
            else
                mRefreshLayout.setEnableLoadMore(true);
            // A new adapter on each refresh replaces the old list entirely rather than clearing
            // it.
            mTallyBookAdapter = new TallyBookAdapter(mList);
            mTallyBookRv.setAdapter(mTallyBookAdapter);
            InitRecyclerViewItemOnClick(mList);
        } else {
            mTallyBookAdapter.addData(mList);
            // After appending, the click listener is rebound to the adapter's full data so that
            // positions past the first page resolve.
            InitRecyclerViewItemOnClick(mTallyBookAdapter.getData());
        }
        // The empty view is attached only when the adapter holds no rows at all.
        if (mTallyBookAdapter.getData().isEmpty()) {
            View emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mTallyBookRv.getParent(), false);
            mTallyBookAdapter.setEmptyView(emptyView);
        }
    }



    /**
     * The listener captures the list, and the click position indexes into it, so the list must
     * match what the adapter displays.
     */
    private void InitRecyclerViewItemOnClick(final List<AccountBean.RowsBean> mList) {
        mTallyBookAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent mIntent = new Intent(TallyBookActivity.this,ApplyTallyBookActivity.class);
                // The clicked row is passed under the key accountBean; the iv_btn click opens the
                // same screen without it.
                mIntent.putExtra("accountBean",mList.get(position));
                startActivity(mIntent);
            }
        });
    }



    private void initNoLinkOptionsPicker() {
        initYearData();
        pvNoLinkOptions = new OptionsPickerBuilder(TallyBookActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes TimeDate, and the new year text is read by both the totals
                // request and the refresh that follows.
                mSelectYearText.setText(TimeDate.get(options1));
                initAccountTotal();
                mRefreshLayout.autoRefresh();
                mTallyBookRg.setFocusable(false);
            }
        }).build();

        pvNoLinkOptions.setPicker(TimeDate);
    }

    private void initYearData() {
        // The pre-increment adds j+1 first, so the list holds the 20 consecutive values after the
        // starting value, in ascending order.
        int j = 2018;
        for (int i = 0; i < 20; i++) {
            TimeDate.add(++j + "");
        }
    }


    /**
     * Each child is disabled separately because disabling a ViewGroup does not disable its
     * children.
     */
    public void disableRadioGroup(RadioGroup mRadioGroup) {
        for (int i = 0; i < mRadioGroup.getChildCount(); i++) {
            mRadioGroup.getChildAt(i).setEnabled(false);
        }
    }

    public void enableRadioGroup(RadioGroup mRadioGroup) {
        for (int i = 0; i < mRadioGroup.getChildCount(); i++) {
            mRadioGroup.getChildAt(i).setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
