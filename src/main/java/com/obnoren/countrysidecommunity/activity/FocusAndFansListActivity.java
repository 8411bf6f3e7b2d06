/*
 * A user's follows and fans (started from the Mine tab with extra "userId"): two tabs, "关注" and
 * "粉丝", each a FocusAndFansListFragment that loads its list and follows or unfollows from it.
 * The left top-bar area closes the screen.
 */
package com.obnoren.countrysidecommunity.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.bean.TabEntity;
import com.obnoren.countrysidecommunity.fragment.FocusAndFansListFragment;

import java.util.ArrayList;

public class FocusAndFansListActivity extends BaseActivity {

    @BindView(R.id.topbar_left)
    RelativeLayout topbarLeft;
    @BindView(R.id.topbar_title)
    TextView topbarTitle;
    @BindView(R.id.tab_layout)
    CommonTabLayout tabLayout;

    /**
     * Tab labels; each is also the list type its fragment loads.
     */
    private String[] mTitles = {"关注", "粉丝"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_pages_screen);
        ButterKnife.bind(this);
        topbarLeft.setVisibility(View.VISIBLE);
        topbarTitle.setText("关注和粉丝");
        String userId = getIntent().getStringExtra("userId");
        for (String title : mTitles) {
            mTabEntities.add(new TabEntity(title));
            mFragments.add(FocusAndFansListFragment.getInstance(title, userId));
        }
        tabLayout.setTabData(mTabEntities, this, R.id.tab_layout_fl, mFragments);
    }

    @OnClick(R.id.topbar_left)
    public void onViewClicked() {
        finish();
    }
}
