/*
 * Shows a two-tab screen under a fixed title, with one BlindDateFragment per tab, a back button,
 * and a button that opens ApplyBlindDateActivity. onCreate inflates the layout, binds the views,
 * then sets up the title bar and the tabs. That order matters because both setup steps use the
 * bound views.
 */
package com.obnoren.countrysidecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.obnoren.countrysidecommunity.App;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.bean.TabEntity;
import com.obnoren.countrysidecommunity.fragment.BlindDateFragment;

import java.util.ArrayList;

/**
 * 相亲交友
 */
public class BlindDateActivity extends BaseActivity {


    @BindView(R.id.topbar_left)
    RelativeLayout mTopbarLeft;
    @BindView(R.id.topbar_title)
    TextView topbarTitle;
    @BindView(R.id.tab_layout)
    CommonTabLayout mTabLayout;
    @BindView(R.id.topbar_line)
    LinearLayout mTopbarLine;


    /**
     * The tab count comes from this array's length, so the two icon arrays below must have at
     * least as many entries, paired by index.
     */
    private String[] mTitles = {"", ""};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private int[] mIconUnSelectIds = {
            R.mipmap.btn_wyxq_ns_nor, R.mipmap.btn_wyxq_nvs_nor};
    private int[] mIconSelectIds = {
            R.mipmap.btn_wyxq_ns_sel, R.mipmap.btn_wyxq_nvs_sel};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blind_date);
        ButterKnife.bind(this);
        InitTitle();
        initFragment();
    }

    /**
     * One handler serves both bound views, and the view id picks the action.
     */
    @OnClick({R.id.topbar_left, R.id.iv_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left://返回按钮
                finish();
                break;
            case R.id.iv_btn:
                startActivity(new Intent(this, App.loginState ? ApplyBlindDateActivity.class : LoginActivity.class));
                break;
        }
    }

    private void InitTitle() {
        topbarTitle.setText("相亲网");
        mTopbarLeft.setVisibility(View.VISIBLE);
        mTopbarLine.setVisibility(View.GONE);
    }

    //初始化片子
    private void initFragment() {
        // Builds one tab entry per title from the selected and unselected icons at the same index.
        // The lists are never cleared, so a second call would append duplicate tabs.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnSelectIds[i]));
        }
        // Fragments are added in tab order: getInstance(1) sits under the first tab and
        // getInstance(2) under the second.
        mFragments.add(BlindDateFragment.getInstance(1));
        mFragments.add(BlindDateFragment.getInstance(2));
        // The tab layout hosts the fragments in this activity's R.id.tab_layout_fl container and
        // switches between them as tabs are selected.
        mTabLayout.setTabData(mTabEntities, this, R.id.tab_layout_fl, mFragments);
    }

}
