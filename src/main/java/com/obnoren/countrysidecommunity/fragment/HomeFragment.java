/*
 * Builds the home tab: an advert banner, a horizontal grid of module shortcuts and a news list,
 * each filled by its own network call started in onActivityCreated once a per-install UUID has
 * been read or created. Module shortcuts are narrowed to a locally stored selection, and news rows
 * are merged with a cached list in which a sentinel row with nId -1 separates fresh rows from
 * older ones. The first load goes through loadNewsData, which rebuilds the adapter; later
 * pull-downs and taps on the sentinel go through loadMoreNewsData, which prepends to the existing
 * adapter. The area label follows city changes through EventBus messages, with the subscription
 * held from onCreateView to onDestroyView.
 */
package com.obnoren.countrysidecommunity.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.obnoren.countrysidecommunity.App;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.activity.BlindDateActivity;
import com.obnoren.countrysidecommunity.activity.CarpoolingActivity;
import com.obnoren.countrysidecommunity.activity.ConvenienceProcessActivity;
import com.obnoren.countrysidecommunity.activity.ConvenientPhoneActivity;
import com.obnoren.countrysidecommunity.activity.HelpPoolActivity;
import com.obnoren.countrysidecommunity.activity.JobActivity;
import com.obnoren.countrysidecommunity.activity.LoginActivity;
import com.obnoren.countrysidecommunity.activity.MainActivity;
import com.obnoren.countrysidecommunity.activity.MessageGroupActivity;
import com.obnoren.countrysidecommunity.activity.NewsWebActivity;
import com.obnoren.countrysidecommunity.activity.QuestionActivity;
import com.obnoren.countrysidecommunity.activity.SecondHandsActivity;
import com.obnoren.countrysidecommunity.activity.ShoppingGroupActivity;
import com.obnoren.countrysidecommunity.activity.TallyBookActivity;
import com.obnoren.countrysidecommunity.activity.ValuableNewsActivity;
import com.obnoren.countrysidecommunity.adapter.HomeAdapter;
import com.obnoren.countrysidecommunity.adapter.TableAdapter;
import com.obnoren.countrysidecommunity.adapter.base.BaseAdapter;
import com.obnoren.countrysidecommunity.bean.AdvertiseBean;
import com.obnoren.countrysidecommunity.bean.HomeModule;
import com.obnoren.countrysidecommunity.bean.NewsBean;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.obnoren.countrysidecommunity.net.UrlConstants;
import com.obnoren.countrysidecommunity.net.callback.Callback;
import com.obnoren.countrysidecommunity.utils.Constans;
import com.obnoren.countrysidecommunity.utils.DeviceIdUtil;
import com.obnoren.countrysidecommunity.utils.GlideImageLoader;
import com.obnoren.countrysidecommunity.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Home tab fragment; views are bound by ButterKnife, so every bound field is usable only between
 * onCreateView and onDestroyView.
 */
public class HomeFragment extends BaseFragment {

    @BindView(R.id.tv_are)
    TextView tvAre;
    @BindView(R.id.tv_homearea)
    TextView tvHomearea;
    @BindView(R.id.home_search)
    LinearLayout homeSearch;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.head_rv)
    RecyclerView reTableOrHouse;
    @BindView(R.id.home_rv)
    RecyclerView rvHome;
    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;

    Unbinder unbinder;
    /**
     * Sentinel row (nId -1) last appended to the news list; tapping it asks for newer rows, and in
     * the list it marks where the older cached rows begin.
     */
    private NewsBean.RowsBean mRefreshBean;
    /**
     * Set when the sentinel is tapped so the next loadMoreNewsData removes it at
     * refreshRowPosition and adds a new one below the fresh rows; cleared after a successful
     * merge.
     */
    private boolean refreshRowClicked = false;
    /**
     * Sent with every news request; generated once and persisted, or "-1" if the stored flag
     * exists without a stored string.
     */
    private String uuid;
    private boolean isUUID;
    private MainActivity activity;
    /**
     * Server module list, assigned just before initHeadView and read by handleModuleData.
     */
    private List<HomeModule.RowsBean> mRowsBeans;
    private TableAdapter tableAdapter;
    private HomeAdapter homeAdapter;
    private SharedPreferences preferences;
    private int refreshRowPosition;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast means this fragment can only be hosted by MainActivity; any other host throws
        // ClassCastException.
        activity = (MainActivity) getActivity();
        View mHomeView = inflater.inflate(R.layout.fragment_home, null);
        unbinder = ButterKnife.bind(this, mHomeView);
        // Registered here and unregistered in onDestroyView, so onEvent only runs while the bound
        // views exist.
        EventBus.getDefault().register(this);
        return mHomeView;
    }

    /**
     * Both area labels share one action: logged-out users go to the login screen, logged-in users
     * get MainActivity's city dialog.
     */
    @OnClick({R.id.tv_select_area, R.id.tv_are})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_are:
            case R.id.tv_select_area:
                if (!App.loginState) {
                    startActivity(new Intent(activity, LoginActivity.class));
                } else
                    activity.showCityChooseDialog(true);
                break;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First run generates a UUID and stores it with the is_uuid flag; commit() writes
        // synchronously, so the value survives even if the process dies right after.
        preferences = getActivity().getSharedPreferences("UUID", Context.MODE_PRIVATE);
        isUUID = preferences.getBoolean("is_uuid", false);
        if (!isUUID) {
            uuid = DeviceIdUtil.getDeviceUUID();
            SharedPreferences.Editor edit = preferences.edit();
            edit.putBoolean("is_uuid", true);
            edit.putString("uuid", uuid);
            edit.commit();

        } else {
            uuid = preferences.getString("uuid", "-1");
        }
        System.out.println("UUID--" + uuid);
        // The area text and the refresh listener are set up before the requests start, so
        // finishRefresh calls from their callbacks always have a configured layout; the three
        // requests then run with no ordering between them.
        setArea();
        initRefresh();
        loadHeadData();
        loadNewsData();
        loadAdData();
    }

    private void loadAdData() {
        HttpUtils.getInstance().getAdvertise().enqueue(new retrofit2.Callback<AdvertiseBean>() {
            @Override
            public void onResponse(Call<AdvertiseBean> call, Response<AdvertiseBean> response) {
                // A response arriving after the fragment is detached is dropped; only nRes == 1
                // with a body fills the banner, and failures leave it empty.
                if (getActivity() != null) {
                    if (response.body() != null && response.body().nRes == 1)
                        initHeadAd(response.body().rows);
                }
            }

            @Override
            public void onFailure(Call<AdvertiseBean> call, Throwable t) {
            }
        });
    }

    /**
     * Image URLs are collected in row order, so the banner's click position indexes mRowsBean
     * directly, and the advert page link is ToAdHtml followed by that row's nId.
     */
    private void initHeadAd(final List<AdvertiseBean.RowsBean> mRowsBean) {
        List<String> imgUrl = new ArrayList<>();
        for (int i = 0; i < mRowsBean.size(); i++) {
            imgUrl.add(mRowsBean.get(i).vcPicUrl);
        }
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent(getActivity(), NewsWebActivity.class);
                intent.putExtra("vcTitle", "新闻");
                intent.putExtra("vcJumpLink", UrlConstants.ToAdHtml + mRowsBean.get(position).nId);
                intent.putExtra("shareTitle", mRowsBean.get(position).vcTitle);
                intent.putExtra("vcIconUrl", "");
                getActivity().startActivity(intent);
            }
        });
        //设置样式，里面有很多种样式可以自己都看看效果
        mBanner.setImages(imgUrl)
                .setDelayTime(3000)
                .setBannerStyle(1)
                .setIndicatorGravity(7)
                //设置图片加载器
                .setImageLoader(new GlideImageLoader())
                //开始调用的方法，启动轮播图。
                .start();
    }

    @SuppressLint("NewApi")
    private void initRefresh() {

        // Nested scrolling of both inner lists is enabled only while the outer scroll view sits at
        // the top (scrollY 0), so once scrolled the outer view handles all scrolling; this
        // listener needs API 23, hence the NewApi suppression.
        mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY == 0) {
                    reTableOrHouse.setNestedScrollingEnabled(true);
                    rvHome.setNestedScrollingEnabled(true);
                }else {
                    reTableOrHouse.setNestedScrollingEnabled(false);
                    rvHome.setNestedScrollingEnabled(false);
                }

            }
        });


        // Pull-down refresh only: the header can be dragged far past its height, fires at 70% of
        // it, and load-more at the bottom is disabled.
        refreshlayout.setHeaderMaxDragRate(50);
        refreshlayout.setHeaderTriggerRate(0.7f);
        refreshlayout.setEnableLoadMore(false);

        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A null adapter means no news list was built yet (first load failed or returned
                // nothing with no cache), so a full load is repeated instead of a prepend.
                if (homeAdapter == null)
                    loadNewsData();
                else
                    loadMoreNewsData();
            }
        });
    }

    private void loadHeadData() {
        HttpUtils.getInstance().getHomeModule().enqueue(new Callback<HomeModule>() {
            @Override
            public void onResponse(Call<HomeModule> call, Response<HomeModule> response) {
                super.onResponse(call, response);
                // issuccess is read after the base Callback's onResponse has run; a detached
                // fragment ignores the result.
                if (issuccess && getActivity() != null) {
                    mRowsBeans = response.body().rows;
                    initHeadView();
                }
            }

            @Override
            public void onFailure(Call<HomeModule> call, Throwable t) {
                super.onFailure(call, t);

            }
        });
    }

    /**
     * Shortcuts are laid out in two horizontal rows; the click handler reads the item back from
     * the adapter's data by position.
     */
    private void initHeadView() {

        List<HomeModule.RowsBean> moduleBeen = handleModuleData();

        reTableOrHouse.setLayoutManager(new GridLayoutManager(activity, 2, GridLayoutManager.HORIZONTAL, false));
        tableAdapter = new TableAdapter(activity, moduleBeen);
        reTableOrHouse.setAdapter(tableAdapter);
        tableAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                HomeModule.RowsBean moduleBean = tableAdapter.getDatas().get(position);
                jumpTo(moduleBean);
            }
        });

    }

    /**
     * Dispatches on the module's display name vcModule; several entries send logged-out users to
     * the login screen instead, and any name not matched falls to the default toast.
     */
    private void jumpTo(HomeModule.RowsBean moduleBean) {
        switch (moduleBean.vcModule) {
            case "便民电话":
                if (App.loginState) {
                    startActivity(new Intent(getActivity(), ConvenientPhoneActivity.class));
                } else
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case "顺风车":
                if (App.loginState) {
                    startActivity(new Intent(getActivity(), CarpoolingActivity.class));
                } else
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case "二手市场":
                if (App.loginState) {
                    startActivity(new Intent(getActivity(), SecondHandsActivity.class));
                } else
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case "办事流程":
                if (App.loginState) {
                    startActivity(new Intent(getActivity(), ConvenienceProcessActivity.class));
                } else
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case "问答":
                startActivity(new Intent(getActivity(), QuestionActivity.class));
                break;
            case "求职招聘":
                startActivity(new Intent(getActivity(), JobActivity.class));
                break;
            case "最美家乡":
                ToastUtils.showToast(activity, "开发中");
                break;
            case "周边商家":
                if (App.loginState) {
                    startActivity(new Intent(getActivity(), ShoppingGroupActivity.class));
                } else
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case "精准扶贫":
                startActivity(new Intent(getActivity(), HelpPoolActivity.class));
                break;
            case "查黄历":
                // Opens the almanac page in the shared web screen with sharing turned off through
                // isShared false.
                Intent intent = new Intent(getActivity(), NewsWebActivity.class);
                intent.putExtra("vcTitle", "老黄历");
                intent.putExtra("vcJumpLink", "http://yun.rili.cn/wnl/m/huangli.html");
                intent.putExtra("isShared",false);
                startActivity(intent);
                break;
            case "记人情":
                if (App.loginState) {
                    startActivity(new Intent(getActivity(), TallyBookActivity.class));
                } else
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case "生活宝典":
                startActivity(new Intent(getActivity(), ValuableNewsActivity.class));
                break;
            case "找对象":
                startActivity(new Intent(getActivity(), BlindDateActivity.class));
                break;
            case "村务公开":
                // The msgType extra picks which message category MessageGroupActivity shows.
                Intent intent1 = new Intent(getContext(), MessageGroupActivity.class);
                intent1.putExtra("msgType", "村务通知");
                startActivity(intent1);
                break;
            default:
                ToastUtils.showToast(activity, "开发中");
                break;
        }

    }

    /**
     * Example: server ids [1,2,3,4], stored ids [2,5,3]: all four get isLocaled false, 2 and 3 are
     * matched and flagged true, 5 is dropped, and [2,3] is saved and returned in stored order.
     * With no stored list, or no matches, the full server list is returned.
     */
    private List<HomeModule.RowsBean> handleModuleData() {
        // 获取本地添加模块
        List<HomeModule.RowsBean> locationModules = preferencesUtil.getList("localModules", HomeModule.RowsBean.class);
        if (locationModules != null) {
            // 将网络下载的所有可用模块 isLocaled 置为false;
            for (HomeModule.RowsBean module : mRowsBeans) {
                module.setLocaled(false);
            }
            // 循环匹配 将可用模块中的本地存储模块 isLocaled置为true；
            Iterator<HomeModule.RowsBean> iterator = locationModules.iterator();
            List<HomeModule.RowsBean> adHomeModules = new ArrayList<>();
            while (iterator.hasNext()) {
                HomeModule.RowsBean moduleBean = iterator.next();
                boolean isExist = false;
                for (HomeModule.RowsBean newModuleBean : mRowsBeans) {
                    if (moduleBean.nId == newModuleBean.nId) {
                        isExist = true;
                        // The server instance is kept rather than the stored one, so saved modules
                        // pick up the current server fields.
                        adHomeModules.add(newModuleBean);
                        newModuleBean.setLocaled(true);
                        break;
                    }
                }
                if (!isExist)
                    // 处理本地模块在可用模块不存在的情况 删除本地这个模块
                    iterator.remove();
            }
            // Saving only the matched modules drops stored entries the server no longer offers.
            preferencesUtil.putList("localModules", adHomeModules);
            if (adHomeModules.size() == 0) {
                return mRowsBeans;
            } else
                return adHomeModules;
        } else
            return mRowsBeans;
    }

    /**
     * Builds a new adapter each time it succeeds, merging the fresh rows ahead of the cached list
     * and persisting the result.
     */
    private void loadNewsData() {
        HttpUtils.getInstance().getNews(App.tokenId, uuid).enqueue(new Callback<NewsBean>() {
            @Override
            public void onResponse(Call<NewsBean> call, Response<NewsBean> response) {
                super.onResponse(call, response);
                // After onDestroyView the bound views are gone, so late responses return before
                // touching them.
                if (getView() == null) return;
                // The header is stopped before any result checks, so a refresh never stays
                // spinning on an unsuccessful or empty reply.
                refreshlayout.finishRefresh();
                if (issuccess) {
                    if (response.body().getRows() != null && !response.body().getRows().isEmpty()) {
                        List<NewsBean.RowsBean> mRowsBean = response.body().getRows();
                        List<NewsBean.RowsBean> locationNews = preferencesUtil.getList("NewsBean", NewsBean.RowsBean.class);
                        if (locationNews != null) {
                            // Drops the previous sentinel from the cache so the new one is the
                            // boundary between fresh and older rows.
                            for (int i = 0; i < locationNews.size(); i++) {
                                if (locationNews.get(i).nId == -1)
                                    locationNews.remove(i);
                            }
                            // Example: fresh [A,B], cache [X,-1,Y] becomes [X,Y]; fresh becomes
                            // [A,B,-1], and the combined list is [A,B,-1,X,Y].
                            mRefreshBean = new NewsBean.RowsBean();
                            mRefreshBean.nId = -1;
                            mRowsBean.add(mRefreshBean);
                            locationNews.addAll(0, mRowsBean);
                            // 刷新结束后展示
                            rvHome.setLayoutManager(new LinearLayoutManager(getActivity()));
                            homeAdapter = new HomeAdapter(locationNews, false);
                            rvHome.setAdapter(homeAdapter);
                            // The whole merged list is written back, so the cache keeps every row
                            // shown so far.
                            preferencesUtil.putList("NewsBean", locationNews);
                        } else {
                            mRefreshBean = new NewsBean.RowsBean();
                            mRefreshBean.nId = -1;
                            mRowsBean.add(mRefreshBean);
                            rvHome.setLayoutManager(new LinearLayoutManager(getActivity()));
                            homeAdapter = new HomeAdapter(mRowsBean, false);
                            rvHome.setAdapter(homeAdapter);
                            preferencesUtil.putList("NewsBean", mRowsBean);
                        }
                        // The item click listener is bound again because the adapter was just
                        // replaced.
                        initRvOnItemClick();
                    } else {
                        // With no fresh rows, the cached list is shown if present; otherwise the
                        // list stays without an adapter, so the next pull-down calls this method
                        // again.
                        rvHome.setLayoutManager(new LinearLayoutManager(getActivity()));
                        List<NewsBean.RowsBean> locationNews = preferencesUtil.getList("NewsBean", NewsBean.RowsBean.class);
                        if (locationNews != null) {
                            homeAdapter = new HomeAdapter(locationNews, false);
                            rvHome.setAdapter(homeAdapter);
                            initRvOnItemClick();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<NewsBean> call, Throwable t) {
                super.onFailure(call, t);
                if (getView() == null) return;
                refreshlayout.finishRefresh();
            }
        });
    }

    /**
     * Called only once homeAdapter exists; prepends fresh rows to the current adapter instead of
     * rebuilding it.
     */
    private void loadMoreNewsData() {
        HttpUtils.getInstance().getNews(App.tokenId, uuid).enqueue(new Callback<NewsBean>() {
            @Override
            public void onResponse(Call<NewsBean> call, Response<NewsBean> response) {
                super.onResponse(call, response);
                if (getView() == null) return;
                if (issuccess) {
                    // A null row list just stops the header and leaves the list as it was.
                    if (response.body().getRows() == null) {
                        refreshlayout.finishRefresh();
                    } else {
                        // Example: data [A,B,-1,X] with the sentinel tapped at 2 and fresh [C,D]:
                        // removing index 2 gives [A,B,X], then [C,D,-1] goes in front, giving
                        // [C,D,-1,A,B,X]. A plain pull-down instead gives [C,D,A,B,-1,X].
                        if (refreshRowClicked) {
                            homeAdapter.remove(refreshRowPosition);
                            mRefreshBean = new NewsBean.RowsBean();
                            mRefreshBean.nId = -1;
                            List<NewsBean.RowsBean> mRowsBean = response.body().getRows();
                            mRowsBean.add(mRefreshBean);
                            homeAdapter.addData(0, mRowsBean);
                        } else
                            homeAdapter.addData(0, response.body().getRows());
                        // The adapter's full data becomes the new cache, so the next cold start of
                        // loadNewsData merges against it.
                        preferencesUtil.putList("NewsBean", homeAdapter.getData());
                        // The header is closed after a one second delay here, unlike the immediate
                        // finish on the other paths.
                        refreshlayout.finishRefresh(1000);
                        initRvOnItemClick();
                        refreshRowClicked = false;
                    }

                } else
                    refreshlayout.finishRefresh();
            }

            @Override
            public void onFailure(Call<NewsBean> call, Throwable t) {
                super.onFailure(call, t);
                if (getView() == null) return;
                refreshlayout.finishRefresh();
            }
        });
    }

    private void initRvOnItemClick() {
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the sentinel records its position, scrolls to the top so the header is
                // visible, and starts a refresh whose listener routes to loadMoreNewsData because
                // the adapter exists.
                if (homeAdapter.getData().get(position).nId == -1) {
                    refreshRowClicked = true;
                    refreshRowPosition = position;
                    mScrollView.scrollTo(0, 0);
                    refreshlayout.autoRefresh();
                } else {
                    Intent intent = new Intent(getActivity(), NewsWebActivity.class);
                    intent.putExtra("vcTitle", "新闻");
                    intent.putExtra("shareTitle", homeAdapter.getData().get(position).vcTitle);
                    intent.putExtra("vcJumpLink", UrlConstants.ToNewsHtml + homeAdapter.getData().get(position).nId);
                    // The first image, if any, is passed as the share icon; otherwise an empty
                    // string is passed.
                    if (homeAdapter.getData().get(position).images != null && !homeAdapter.getData().get(position).images.isEmpty())
                        intent.putExtra("vcIconUrl", homeAdapter.getData().get(position).images.get(0));
                    else
                        intent.putExtra("vcIconUrl", "");
                    getActivity().startActivity(intent);
                }
            }
        });
    }

    /**
     * Delivered on the main thread so the label can be set directly; REFRESH_CITY reads the area
     * name straight from the login bean, while REFRESH_CITYAREA goes through setArea and its null
     * checks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Message message) {
        if (Constans.REFRESH_CITY == message.what) {
            if (App.loginBean.vcAreaName != null)
                tvHomearea.setText(App.loginBean.vcAreaName);
        } else if (Constans.REFRESH_CITYAREA == message.what)
            setArea();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound fields are null, which is why the async callbacks check getView
        // first.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Public and null-checked so it is harmless when the view is not bound; with no login bean the
     * label is cleared.
     */
    public void setArea() {
        if (tvHomearea != null) {
            if (App.loginBean != null)
                tvHomearea.setText(App.loginBean.vcAreaName);
            else
                tvHomearea.setText("");
        }
    }

}
