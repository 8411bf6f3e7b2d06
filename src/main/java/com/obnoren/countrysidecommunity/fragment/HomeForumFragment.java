/*
 * Builds a tabbed news area whose tabs come from the server. initTabData asks for the category
 * list. On success, initViewPager makes one NewsFragment per category, gives it the category name
 * as its type, and puts the pages in a ViewPager tied to a scrollable TabLayout. MyPagerAdapter
 * returns fragments and titles by position from two lists built in the same order. Nothing is
 * shown until that request succeeds.
 */
package com.obnoren.countrysidecommunity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.bean.NewsTypeBean;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.obnoren.countrysidecommunity.net.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class HomeForumFragment extends BaseFragment {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.vp_pager)
    ViewPager vpPager;
    Unbinder unbinder;
    private FragmentActivity activity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The view is inflated against the container without attaching it, so the fragment manager
        // adds it itself.
        View view = inflater.inflate(R.layout.fragment_forum, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // The request is sent after the views are bound, because the reply fills vpPager and
        // tabLayout.
        initTabData();
    }

    /**
     * 获取数据
     */
    private void initTabData() {
        final Call<NewsTypeBean> newsClass = HttpUtils.getInstance().getNewClass();
        newsClass.enqueue(new Callback<NewsTypeBean>() {
            @Override
            public void onResponse(Call<NewsTypeBean> call, Response<NewsTypeBean> response) {
                super.onResponse(call, response);
                // The view may have been destroyed while the request was running.
                if (getView() == null) return;
                // issuccess is read after the base onResponse has run; when it is false, no tabs
                // are built.
                if (issuccess) {
                    List<NewsTypeBean.RowsBean> rows = response.body().getRows();
                    initViewPager(rows);
                }
            }
        });
    }

    /**
     * 初始化View
     */
    private void initViewPager(List<NewsTypeBean.RowsBean> rows) {
        List<Fragment> list_fragment = new ArrayList<>();
        // Each row makes one fragment, in row order, so list_fragment.get(i) belongs to
        // rows.get(i).
        for (NewsTypeBean.RowsBean title : rows) {
            NewsFragment newsFragment = new NewsFragment();
            newsFragment.setType(title.vcDCName);
            list_fragment.add(newsFragment);
        }
        // The child fragment manager makes the pages belong to this fragment instead of the
        // activity.
        FragmentManager fm = getChildFragmentManager();
        //给ViewPager设置适配器
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(fm, list_fragment, rows);
        vpPager.setAdapter(myPagerAdapter);
        // Up to 5 pages on each side of the current one are kept alive, so nearby tabs are not
        // rebuilt when the user switches.
        vpPager.setOffscreenPageLimit(5);
        // setupWithViewPager builds one tab per page and takes its text from getPageTitle.
        tabLayout.setupWithViewPager(vpPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears the bound fields; the view check in initTabData's callback covers replies
        // that arrive later.
        unbinder.unbind();
    }

    /**
     * The fragments are built ahead of time and returned by index. getItem is asked only when the
     * FragmentManager does not already hold that page.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> list_fragment;
        private final List<NewsTypeBean.RowsBean> tabTitlesBeans;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> list_fragment, List<NewsTypeBean.RowsBean> tabTitlesBeans) {
            super(fm);
            this.list_fragment = list_fragment;
            this.tabTitlesBeans = tabTitlesBeans;
        }

        @Override
        public Fragment getItem(int position) {
            return list_fragment.get(position);
        }

        @Override
        public int getCount() {
            return list_fragment.size();
        }

        /**
         * The title comes from the row at the same index, which assumes both lists have the same
         * size.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            //重写这个方法，将设置每个Tab的标题
            return tabTitlesBeans.get(position).vcDCName;
        }
    }
}
