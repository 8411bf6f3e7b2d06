/*
 * Shows one carpool listing, filtered by the type string given to getInstance, as a paged list
 * with pull-to-refresh and load-more. The refresh layout's listeners call rushType, which sets the
 * shared page counter and then calls initCarPoolList. That method asks the server for ten rows of
 * that page. Its callback passes the rows to initRecyclerView, which builds a new adapter for page
 * 1 and appends rows for later pages. Tapping a child view of a row offers to dial that row's
 * phone number, and the floating button opens PublishCarActivity.
 */
package com.obnoren.countrysidecommunity.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obnoren.countrysidecommunity.App;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.activity.CarpoolingActivity;
import com.obnoren.countrysidecommunity.activity.PublishCarActivity;
import com.obnoren.countrysidecommunity.adapter.CarpoolAdapter;
import com.obnoren.countrysidecommunity.bean.CarRentListBean;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.obnoren.countrysidecommunity.utils.Constans;
import com.obnoren.countrysidecommunity.utils.toast.ToastUtils;
import com.obnoren.countrysidecommunity.view.manager.MyLinearLayoutManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CarpoolingFragment extends BaseFragment {
    @BindView(R.id.iv_btn)
    ImageView ivBtn;
    Unbinder unbinder;
    private View mView;

    private CarpoolingActivity activity;
    private CarpoolAdapter mAdapter;
    /**
     * Type filter sent with every list request and handed to the adapter; onCreate fills it again
     * from the arguments.
     */
    private String mSearchType;
    /**
     * Current 1-based page: a refresh resets it to 1 and each load-more increments it before the
     * request is sent.
     */
    private int page;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.carpool_rv)
    RecyclerView mCarpoolRv;


    /**
     * The type goes into both the field and the arguments Bundle, so that a copy the system
     * re-creates from arguments still gets it in onCreate; position is not stored.
     */
    public static CarpoolingFragment getInstance(String vcType, int position) {
        CarpoolingFragment mfrgment = new CarpoolingFragment();
        mfrgment.mSearchType = vcType;
        Bundle args = new Bundle();
        args.putString("vcType", vcType);
        mfrgment.setArguments(args);
        return mfrgment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSearchType = getArguments().getString("vcType");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_carpooling, null);
        // The bound views stay valid only until onDestroyView unbinds them, which is why the
        // network callbacks check getView() first.
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a CarpoolingActivity, or this cast throws; the reference is later used
        // to check isFinishing and to start the publish screen.
        activity = (CarpoolingActivity) getActivity();
        initRVManage();
        initRefresh();
    }


    private void initRVManage() {
        mCarpoolRv.setLayoutManager(new MyLinearLayoutManager(getActivity()));
    }

    private void initRefresh() {
        mRefreshLayout.autoRefresh(); //第一次进入的时候自动刷新
        // Both listeners route through rushType, so the page counter is always updated before a
        // request goes out.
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

    // 12345: 刷新, 12346: 加载更多
    private void rushType(int type) {
        // Example: one refresh sets page to 1 and two load-mores raise it to 3, so the next
        // request asks for page 3 with a page size of 10.
        switch (type) {
            case Constans.TYPE_REFRESH:
                page = 1;
                initCarPoolList();
                break;
            case Constans.TYPE_LOADMORE:
                page++;
                initCarPoolList();
                break;
            default:
                break;

        }
    }

    private void initCarPoolList() {
        // The page size of 10 here must match the threshold in initRecyclerView that decides
        // whether more pages exist.
        Call<CarRentListBean> mCall = HttpUtils.getInstance().getCarRentList(App.tokenId, page, 10, mSearchType, "", "");
        mCall.enqueue(new Callback<CarRentListBean>() {
            @Override
            public void onResponse(Call<CarRentListBean> call, Response<CarRentListBean> response) {
                // The reply can arrive after the activity is finishing or the view is destroyed;
                // touching the unbound refresh layout then would fail, so the whole result is
                // dropped.
                if (activity != null && !activity.isFinishing() && getView() != null) {
                    // An nRes of 1 counts as success; any other body shows its vcRes text as a
                    // toast and leaves the list unchanged.
                    if (response.body() != null && response.body().getNRes() == 1) {
                        initRecyclerView(response.body().getObjects());
                    } else if (response.body() != null) {
                        ToastUtils.showToast(getActivity(), response.body().getVcRes());
                    }

                    // Both finishers are called whichever gesture started the request, each with a
                    // 500 ms delay, so the spinner stops in either case.
                    mRefreshLayout.finishRefresh(500);
                    mRefreshLayout.finishLoadMore(500);
                }

            }

            @Override
            public void onFailure(Call<CarRentListBean> call, Throwable t) {
                // On failure only the indicators are stopped; page keeps the value rushType gave
                // it.
                if (getView() == null) return;
                mRefreshLayout.finishRefresh(500);
                mRefreshLayout.finishLoadMore(500);
            }
        });
    }

    private void initRecyclerView(List<CarRentListBean.ObjectsBean> mList) {
        if (getActivity()!=null &&!getActivity().isFinishing()){
            // Only page 1 decides whether load-more stays enabled: 7 rows means no next page and
            // disables it, while 10 rows enables it.
            if (page == 1) {
                if (mList.size() < 10) {
                    mRefreshLayout.setEnableLoadMore(false);
                } else {
                    mRefreshLayout.setEnableLoadMore(true);
                }
                // Each refresh replaces the adapter with a new one, dropping all rows appended by
                // earlier load-mores.
                mAdapter = new CarpoolAdapter(R.layout.item_carpool_rv, mList, mSearchType);
                mCarpoolRv.setAdapter(mAdapter);
                initRecyclerViewItemOnClick(mList);
            } else {
                // Later pages are appended, and the listeners are bound again to the adapter's
                // full list, so a click position indexes the combined rows rather than only this
                // page.
                mAdapter.addData(mList);
                initRecyclerViewItemOnClick(mAdapter.getData());
            }

            // The empty view is attached only when the adapter holds no rows at all after this
            // page.
            if (mAdapter.getData().isEmpty()) {
                View emptyView= getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mCarpoolRv.getParent(),false);
                mAdapter.setEmptyView(emptyView);
            }
        }

    }


    private void initRecyclerViewItemOnClick(final List<CarRentListBean.ObjectsBean> mList) {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        // Row taps do nothing; only child views that the adapter marks clickable lead here, and
        // position selects the row whose phone number is used.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                String vcLinkTel = mList.get(position).getVcLinkPhone();
                showCallDialog(vcLinkTel);
            }
        });
    }

    private void showCallDialog(final String vcLinkTel) {
        if (!TextUtils.isEmpty(vcLinkTel)) {
            // A null or empty number shows no dialog at all.
            new SweetAlertDialog(getActivity())
                    .setTitleText("拨打电话吗?")
                    .setConfirmText("确定")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.cancel();
                            // ACTION_DIAL only opens the dialer with the number filled in; the
                            // user still has to place the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + vcLinkTel));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    })
                    .setCancelText("取消")
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.cancel();
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();

    }

    @OnClick(R.id.iv_btn)
    public void onViewClicked() {
        // Opens the publish screen from the host activity.
        startActivity(new Intent(activity, PublishCarActivity.class));
    }
}
