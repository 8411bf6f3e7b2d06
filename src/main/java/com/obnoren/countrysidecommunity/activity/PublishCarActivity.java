/*
 * Shows a ride-sharing screen: a title bar above two tabs, each backed by its own
 * ApplyCarOwnerFragment. onCreate inflates the layout, binds the views, sets the title and then
 * builds the tabs. The back area of the title bar closes the screen.
 */
package com.obnoren.countrysidecommunity.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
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
import com.obnoren.countrysidecommunity.fragment.ApplyCarOwnerFragment;

import java.util.ArrayList;

public class PublishCarActivity extends BaseActivity {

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
    @BindView(R.id.tab_layout_fl)
    FrameLayout tabLayoutFl;
    /**
     * Tab labels, read by index in initFragment: index 0 pairs with the first fragment and index 1
     * with the second.
     */
    private String[] mTitles = new String[]{"我是车主","我是乘客"};
    private ArrayList<Fragment> mFragments=new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities=new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carpooling);
        // Must come after setContentView, because binding looks the views up in the inflated
        // layout. It must also come before InitTitle and initFragment, which use those views.
        ButterKnife.bind(this);
        InitTitle();
        initFragment();

    }

    /**
     * topbar_left is the only id routed here, so every call closes the screen.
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
        topbarTitle.setText("顺风车");
        topbarLeft.setVisibility(View.VISIBLE);
    }

    /**
     * setTabData matches tab entries to fragments by position, so both lists must be filled in the
     * same order and to the same length first. The fragments are shown inside the tab_layout_fl
     * frame. This runs once from onCreate; a second call would append to the same lists.
     */
    private void initFragment() {
        mTabEntities.add(new TabEntity(mTitles[0]));
        mTabEntities.add(new TabEntity(mTitles[1]));
        // The two fragments are the same class and differ only in the string argument given here.
        mFragments.add(ApplyCarOwnerFragment.getInstance("车主"));
        mFragments.add(ApplyCarOwnerFragment.getInstance("乘客"));
        tabLayout.setTabData(mTabEntities,this,R.id.tab_layout_fl,mFragments);
    }
}
