/*
 * Hosts three QuestionFragment pages in a ViewPager tied to a TabLayout, one page each for codes
 * Constans.QUESTION, ANSWER and COLLECT, with tab titles taken from talTitles in the same order.
 * onCreate binds the views, sets the title, builds the pager, and then maps the mType extra to a
 * starting tab.
 * Fragments, titles and codes are matched only by list position, so reordering one of them without
 * the others puts the wrong label on a tab.
 */
package com.obnoren.countrysidecommunity.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.fragment.QuestionFragment;
import com.obnoren.countrysidecommunity.utils.Constans;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的问答界面
 */
public class MyQusestionanswerActivity extends BaseActivity {
    @BindView(R.id.topbar_left_img)
    ImageButton topbarLeftImg;
    @BindView(R.id.topbar_left_text)
    TextView topbarLeftText;
    @BindView(R.id.topbar_left)
    RelativeLayout topbarLeft;
    @BindView(R.id.topbar_title)
    TextView topbarTitle;
    @BindView(R.id.topbar_right_img)
    ImageButton topbarRightImg;
    @BindView(R.id.topbar_right_text)
    TextView topbarRightText;
    @BindView(R.id.topbar_right)
    RelativeLayout topbarRight;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.vp_pager)
    ViewPager vpPager;

    /**
     * Code of the page requested at launch, read from the Intent; it is 0 when the extra is
     * absent.
     */
    private int mType;
    /**
     * Index of the page selected at launch; it stays at its default 0 when mType matches none of
     * the known codes.
     */
    private int currentItem;

    /**
     * Tab labels indexed by page position; getPageTitle reads from this array, so it needs at
     * least as many entries as there are fragments.
     */
    String[] talTitles = {"我的提问", "我的回答", "我的收藏"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myqusestionanswer);
        ButterKnife.bind(this);
        mType = getIntent().getIntExtra("mType", 0);
        initTitle();
        initViewPager();

        // Maps a code to its page index: for example, mType ANSWER selects index 1, the second tab.
        // Any other value, including the default 0, keeps index 0.
        switch (mType) {
            case Constans.QUESTION:
                currentItem = 0;
                break;
            case Constans.ANSWER:
                currentItem = 1;
                break;
            case Constans.COLLECT:
                currentItem = 2;
                break;
            default:
                break;
        }
        // This runs after initViewPager because setCurrentItem has no effect on a ViewPager that
        // has no adapter yet.
        vpPager.setCurrentItem(currentItem);
        // A limit of 5 is larger than the three pages, so all three fragments stay alive while the
        // user switches tabs.
        vpPager.setOffscreenPageLimit(5);
    }

    private void initTitle() {
        topbarLeft.setVisibility(View.VISIBLE);
        topbarTitle.setVisibility(View.VISIBLE);
        topbarTitle.setText("问答");
    }

    /*
    * 初始化vp
    * */
    private void initViewPager() {
        List<Fragment> fragmentlist = new ArrayList<>();

        // Each fragment receives the same code that the mType switch uses, so the launch code and
        // the page contents agree.
        fragmentlist.add(QuestionFragment.getInstans(Constans.QUESTION));
        fragmentlist.add(QuestionFragment.getInstans(Constans.ANSWER));
        fragmentlist.add(QuestionFragment.getInstans(Constans.COLLECT));

        FragmentManager fm = getSupportFragmentManager();
        MyPagerAdapter pagerAdapter = new MyPagerAdapter(fm, fragmentlist, talTitles);
        vpPager.setAdapter(pagerAdapter);
        // The tabs are built from the adapter's getCount and getPageTitle, so their number and
        // labels come from fragmentlist and talTitles.
        tabLayout.setupWithViewPager(vpPager);
    }

    @OnClick(R.id.topbar_left)
    public void onViewClicked(View view) {
        // Only the left bar is bound to this method, so the switch has a single case.
        switch (view.getId()) {
            case R.id.topbar_left:
                finish();
                break;
        }
    }


    /**
     * Returns fragments and titles from the lists it was given. getCount follows the fragment
     * list, so a titles array shorter than that list makes getPageTitle throw
     * ArrayIndexOutOfBoundsException.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> list_fragment;

        private final String[] tabTitles;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> list_fragment, String[] tabTitles) {
            super(fm);
            this.list_fragment = list_fragment;
            this.tabTitles = tabTitles;
        }

        @Override
        public Fragment getItem(int position) {
            return list_fragment.get(position);
        }

        @Override
        public int getCount() {
            return list_fragment.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

}
