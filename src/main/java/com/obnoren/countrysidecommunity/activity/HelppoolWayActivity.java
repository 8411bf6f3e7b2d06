/*
 * Shows a title bar with a back button and a title. It then configures the NewsFragment embedded
 * in the layout by giving it the type "扶贫". Pressing back finishes the screen.
 */
package com.obnoren.countrysidecommunity.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.fragment.NewsFragment;

public class HelppoolWayActivity extends BaseActivity {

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

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helppoolway);
        ButterKnife.bind(this);
        initTitle();
    }

    private void initTitle() {
        topbarLeft.setVisibility(View.VISIBLE);
        topbarTitle.setVisibility(View.VISIBLE);
        topbarTitle.setText("扶贫政策");
        // This lookup only works after setContentView has inflated the layout. The layout must
        // declare a NewsFragment under R.id.fragment, because the result is cast and used without
        // a null check.
        NewsFragment fragment = (NewsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        fragment.setType("扶贫");
    }

    @OnClick(R.id.topbar_left)
    public void onViewClicked() {
        finish();
    }
}
