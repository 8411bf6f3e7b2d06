/*
 * Screen with two tabs, each hosting a JobFragment, under a top bar whose left area closes the
 * screen. onCreate binds the views, sets the title, then builds tab entries and fragments as two
 * parallel lists and hands both to the CommonTabLayout, which shows the selected tab's fragment in
 * the tab_layout_fl container. The order matters: initFragment uses tabLayout, which is null until
 * ButterKnife.bind has run.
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
import com.obnoren.countrysidecommunity.fragment.JobFragment;

import java.util.ArrayList;

public class JobActivity extends BaseActivity {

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
     * Index i here labels fragment i in mFragments, so both lists must keep the same length and
     * order.
     */
    private String[] mTitles = {"招聘", "求职"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job);
        ButterKnife.bind(this);
        InitTitle();
        initFragment();
    }

    @OnClick({R.id.topbar_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_left:
                finish();
                break;
        }
    }

    private void InitTitle() {
        topbarTitle.setText("招聘求职");
        topbarLeft.setVisibility(View.VISIBLE);
    }

    private void initFragment() {
        mTabEntities.add(new TabEntity(mTitles[0]));
        mTabEntities.add(new TabEntity(mTitles[1]));
        // The fragment arguments repeat the tab labels as literals instead of reading mTitles, so
        // renaming a tab means changing both places.
        mFragments.add(JobFragment.getInstance("招聘"));
        mFragments.add(JobFragment.getInstance("求职"));
        // Entries and fragments are paired by position; the activity is passed so the layout can
        // manage the fragments inside the tab_layout_fl container.
        tabLayout.setTabData(mTabEntities, this, R.id.tab_layout_fl, mFragments);
    }
}
