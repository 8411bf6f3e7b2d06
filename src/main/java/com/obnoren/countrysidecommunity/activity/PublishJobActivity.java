/*
 * Shows a two-tab publishing screen, with each tab backed by a JobHuntingFragment. It reuses the
 * activity_carpooling layout, which supplies tab_layout and the tab_layout_fl frame the fragments
 * are placed in. onCreate binds the views, then sets the title, then builds the tabs. The back
 * area of the title bar closes the screen.
 */
package com.obnoren.countrysidecommunity.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.bean.TabEntity;
import com.obnoren.countrysidecommunity.fragment.JobHuntingFragment;

import java.util.ArrayList;

public class PublishJobActivity extends BaseActivity {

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
    CommonTabLayout tabLayout;
    /**
     * Tab labels, read by index in initFragment to line up with the fragment list.
     */
    private String[] mTitles = new String[]{"招聘","求职"};
    private ArrayList<Fragment> mFragments=new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities=new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout is shared with PublishCarActivity; setTabData relies on it containing the
        // tab_layout_fl frame.
        setContentView(R.layout.activity_carpooling);
        ButterKnife.bind(this);
        InitTitle();
        initFragment();

    }

    /**
     * Only topbar_left is routed here, so every call finishes the activity.
     */
    @OnClick({R.id.topbar_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_left:
                finish();
                break;
        }
    }

    private void InitTitle() {
        topbarTitle.setText("我要发布");
        topbarLeft.setVisibility(View.VISIBLE);
    }

    /**
     * Entries and fragments are paired by position, so both lists must have the same order and
     * length before setTabData. The lists are fields, so this must run only once.
     */
    private void initFragment() {
        mTabEntities.add(new TabEntity(mTitles[0]));
        mTabEntities.add(new TabEntity(mTitles[1]));
        // Each fragment receives the same string as its tab's label; this is the only difference
        // between the two instances.
        mFragments.add(JobHuntingFragment.getInstance("招聘"));
        mFragments.add(JobHuntingFragment.getInstance("求职"));
        tabLayout.setTabData(mTabEntities,this,R.id.tab_layout_fl,mFragments);
    }
}
