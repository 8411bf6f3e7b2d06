/*
 * Shows a bottom-sheet dialog for picking an area one level at a time, with each level as a page
 * in a ViewPager under a TabLayout. initData fetches the rows for the first page and
 * createViewpager builds that page. Each page is a CityFragment that calls back into addCityTab
 * when the chosen row has children, and into handleArea when it has none. The lists
 * addFragmentList and addTabList are shared with the pager adapter and kept the same length.
 * handleArea joins the chosen names and then, depending on the type set with setType, hands them
 * to the host activity or submits them to the server.
 */
package com.obnoren.countrysidecommunity.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.obnoren.countrysidecommunity.App;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.activity.ApplyBlindDateActivity;
import com.obnoren.countrysidecommunity.activity.ChangeInformationActivity;
import com.obnoren.countrysidecommunity.activity.RequestHeaderActivity;
import com.obnoren.countrysidecommunity.bean.CityBean;
import com.obnoren.countrysidecommunity.bean.ServerResponse;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.obnoren.countrysidecommunity.net.callback.Callback;
import com.obnoren.countrysidecommunity.utils.Constans;
import com.obnoren.countrysidecommunity.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class CityDialogFragment extends DialogFragment {
    private boolean mShownByMe;
    private boolean mDismissed;
    private boolean mViewDestroyed;
    private int mBackStackId;
    private MyPagerAdapter myPagerAdapter;
    private List<CityBean.RowsBean> provinces;
    private CityFragment firstcityFragment;
    private TabLayout tabAddress;
    private ViewPager vpAddress;
    /**
     * One CityFragment per picker level, index-aligned with addTabList.
     */
    private List<CityFragment> addFragmentList;
    /**
     * Tab titles aligned with the pages: entry i holds the row chosen on page i, and the last
     * entry is the unnamed placeholder bean titled "请选择".
     */
    private List<CityBean.RowsBean> addTabList;
    private LinearLayout llAddress;
    private View tvJiangXi;
    private CityBean.RowsBean defultBean;
    /**
     * Caller mode set through setType; handleArea compares it with Constans values to pick which
     * activity gets the result or whether it is submitted.
     */
    private int type;
    private String mVcAreaName;

    public static CityDialogFragment getInstance(boolean isApply) {
        CityDialogFragment mFragment = new CityDialogFragment();
        mFragment.isApply = isApply;

        return mFragment;
    }

    private boolean isApply;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the DialogTheme style; onStart then sizes and positions the window.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTheme);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_choosecity_layout, container, false);
        tabAddress = view.findViewById(R.id.tab_address);
        vpAddress = view.findViewById(R.id.vp_cityaddress);
        llAddress = view.findViewById(R.id.ll_address);
        tvJiangXi = view.findViewById(R.id.tv_jiangxi);
        tvJiangXi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignored until the first list has arrived and created the adapter.
                if (myPagerAdapter == null) return;
                // Cuts the picker back to the first page, keeping the placeholder tab as its only
                // title.
                CityFragment fragment = addFragmentList.get(0);

                CityBean.RowsBean rowsBean = addTabList.get(addTabList.size() - 1);
                addFragmentList.clear();
                addTabList.clear();
                addFragmentList.add(fragment);
                addTabList.add(rowsBean);
                myPagerAdapter.setData(addFragmentList, addTabList);
                myPagerAdapter.notifyDataSetChanged();
                vpAddress.setCurrentItem(0);
                // Marks the first-page row whose areaId matches this fixed code and fetches its
                // children, just as a tap on that row would, which may add the next tab again.
                fragment.changeSelect("360000000000");
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Places the window at the bottom with full screen width, content height, a white
        // background and the menu animation; a window is only available once the dialog exists,
        // hence onStart.
        Window win = getDialog().getWindow();
        win.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        win.setGravity(Gravity.BOTTOM); //弹出的位置
        win.setWindowAnimations(R.style.main_menu_animStyle); // 添加动画
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm); // 获取屏幕宽、高用
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(params);
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        mDismissed = false;
        mShownByMe = true;
        transaction.add(this, tag);
        mViewDestroyed = false;
        mBackStackId = transaction.commitAllowingStateLoss();
        return mBackStackId;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    private void initData() {
        addTabList = new ArrayList<>();
        addFragmentList = new ArrayList<>();
        // The lists are created here and stay empty until this request succeeds, so nothing can be
        // selected before then.
        HttpUtils.getInstance().getCityList(App.tokenId, "000000000000").enqueue(new Callback<CityBean>() {
            @Override
            public void onResponse(Call<CityBean> call, Response<CityBean> response) {
                super.onResponse(call, response);
                // Acts only when the project Callback has set issuccess after super.onResponse.
                if (issuccess) {
                    provinces = response.body().getRows();
                    createViewpager(provinces);
                }
            }
        });
    }

    private void createViewpager(List<CityBean.RowsBean> rowsBean) {
        // The first page shows the fetched rows, with the placeholder bean as its tab title.
        firstcityFragment = new CityFragment();
        firstcityFragment.setData(rowsBean);
        addFragmentList.add(firstcityFragment);
        defultBean = new CityBean.RowsBean();
        addTabList.add(defultBean);
        // The child fragment manager makes each CityFragment's getParentFragment return this
        // dialog, which is how pages reach addCityTab and handleArea.
        myPagerAdapter = new MyPagerAdapter(getChildFragmentManager(), addFragmentList, addTabList);
        vpAddress.setAdapter(myPagerAdapter);
        tabAddress.setupWithViewPager(vpAddress);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void addCityTab(CityBean.RowsBean tabTitleBean, List<CityBean.RowsBean> rows) {
        // Drops every page after the current one and the matching titles. Example: pages
        // [f0,f1,f2], titles [A,B,ph], current 0 leaves [f0] and [ph]; the new choice N then gives
        // titles [N,ph] and a new page after f0.
        int currentItem = vpAddress.getCurrentItem();
        for (int i = 0; i <= addFragmentList.size() - 1; i++) {
            if (i > currentItem) {
                addFragmentList.remove(i);
                addTabList.remove(i - 1);
                i--;

            }
        }
        // Inserts before the last element so the placeholder stays last and titles the page added
        // next.
        addTabList.add(addTabList.size() - 1, tabTitleBean);
        CityFragment cityFragment = new CityFragment();
        cityFragment.setData(rows);
        addFragmentList.add(cityFragment);
        myPagerAdapter.setData(addFragmentList, addTabList);
        myPagerAdapter.notifyDataSetChanged();
        // Moves to the newly added level.
        vpAddress.setCurrentItem(addFragmentList.size() - 1);
    }

    public void handleArea(final CityBean.RowsBean tabTitleBean) {

        //选择了区域，提交到服务器修改
        StringBuilder stringBuilder = new StringBuilder();
        // Joins the names of all tabs except the trailing placeholder, then adds the final pick.
        // Example: titles [A,B,ph] and pick C give "ABC".
        for (int i = 0; i < addTabList.size() - 1; i++) {
            stringBuilder.append(addTabList.get(i).name);
        }
        stringBuilder.append(tabTitleBean.name);
        mVcAreaName = stringBuilder.toString();
        // For REQUEST_HEADER the joined name only goes to the host activity, which must be a
        // RequestHeaderActivity for the cast to succeed; nothing is sent to the server.
        if (type == Constans.REQUEST_HEADER) {
            RequestHeaderActivity activity= (RequestHeaderActivity) getActivity();
            activity.setArea(mVcAreaName);
            dismiss();
        } else if(type == Constans.REQUEST_BLIND){//申请相亲见名
            ApplyBlindDateActivity activity= (ApplyBlindDateActivity) getActivity();
            // For REQUEST_BLIND only the last two levels are used: titles [A,B,ph] and pick C give
            // "B—C".
            mVcAreaName=addTabList.get(addTabList.size()-2).name+"—"+tabTitleBean.name;
            activity.setArea(mVcAreaName);
            dismiss();

        }else {
            // Any other type submits the final row's areaId and the joined name; the dialog stays
            // open until this succeeds.
            HttpUtils.getInstance().submitCity(App.tokenId, tabTitleBean.areaId, mVcAreaName).enqueue(new Callback<ServerResponse>() {
                @Override
                public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                    super.onResponse(call, response);
                    if (issuccess) {
                        ToastUtils.showToast(getContext(), response.body().getVcRes());
                        // Updates the global login data and area code to the picked row; the login
                        // bean keeps only the last level's name, not the joined one.
                        App.loginBean.vcAreaCode = tabTitleBean.areaId;
                        App.loginBean.vcAreaName = tabTitleBean.name;
                        App.vcAreaCode = tabTitleBean.areaId;
                        if (type == Constans.CHANGE_CITY) {
                            ChangeInformationActivity activity = (ChangeInformationActivity) getActivity();
                            activity.setArea(mVcAreaName);
                        }
                        // Posts a Message with what set to REFRESH_CITY on the default EventBus so
                        // subscribers can reload for the new area.
                        Message message = Message.obtain();
                        message.what = Constans.REFRESH_CITY;
                        EventBus.getDefault().post(message);

                        dismiss();
                    }
                }
            });
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Reads the same list objects that the dialog edits, so changes show after
     * notifyDataSetChanged.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {
        private List<CityFragment> list_fragment;
        private List<CityBean.RowsBean> addTabList;


        public MyPagerAdapter(FragmentManager fm, List<CityFragment> list_fragment, List<CityBean.RowsBean> addTabList) {
            super(fm);
            this.list_fragment = list_fragment;
            this.addTabList = addTabList;
        }

        @Override
        public Fragment getItem(int position) {
            return list_fragment.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the ViewPager drop and rebuild every page on each
            // notifyDataSetChanged, which is needed because pages are removed and inserted in the
            // middle.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return list_fragment.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // An empty name, as on the placeholder bean, is shown as "请选择".
            return TextUtils.isEmpty(addTabList.get(position).name) ? "请选择" : addTabList.get(position).name;
        }

        /**
         * Only swaps the list references; the caller must still call notifyDataSetChanged.
         */
        public void setData(List<CityFragment> list_fragment, List<CityBean.RowsBean> addTabList) {
            this.list_fragment = list_fragment;
            this.addTabList = addTabList;
        }
    }

}
