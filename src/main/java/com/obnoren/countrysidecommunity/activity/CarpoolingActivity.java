/*
 * The carpool module (started from the home grid after a login check, no extras): two tabs, rides
 * offered by car owners ("车主") and rides asked for by passengers ("乘客"), each a
 * CarpoolingFragment listing that type. The fragments' button opens PublishCarActivity; the left
 * top-bar area closes the screen.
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
import com.obnoren.countrysidecommunity.fragment.CarpoolingFragment;

import java.util.ArrayList;

public class CarpoolingActivity extends BaseActivity {

    @BindView(R.id.topbar_left)
    RelativeLayout topbarLeft;
    @BindView(R.id.topbar_title)
    TextView topbarTitle;
    @BindView(R.id.tab_layout)
    CommonTabLayout tabLayout;

    /**
     * Tab labels; each is also the ride type its fragment asks getCarRentList for.
     */
    private String[] mTitles = {"车主", "乘客"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_pages_screen);
        ButterKnife.bind(this);
        initTitle();
        initFragment();
    }

    private void initTitle() {
        topbarTitle.setText("顺风车");
        topbarLeft.setVisibility(View.VISIBLE);
    }

    private void initFragment() {
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
            mFragments.add(CarpoolingFragment.getInstance(mTitles[i], i));
        }
        tabLayout.setTabData(mTabEntities, this, R.id.tab_layout_fl, mFragments);
    }

    @OnClick(R.id.topbar_left)
    public void onViewClicked() {
        finish();
    }
}
