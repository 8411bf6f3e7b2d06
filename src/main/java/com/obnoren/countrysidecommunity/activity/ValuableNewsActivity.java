/*
 * Shows a news screen whose top bar has a visible back container and a fixed title; tapping the
 * left container closes the activity. ButterKnife binds the views in onCreate after
 * setContentView, so initTitle must run after the bind call or the fields are still null.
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

public class ValuableNewsActivity extends BaseActivity {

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
        setContentView(R.layout.activity_vauablenews);
        ButterKnife.bind(this);
        initTitle();
    }

    private void initTitle(){
        // Only the left container and the title are made visible here; the right-side views keep
        // whatever the layout defines.
        topbarLeft.setVisibility(View.VISIBLE);
        topbarTitle.setVisibility(View.VISIBLE);
        topbarTitle.setText("宝典新闻");
    }
    @OnClick(R.id.topbar_left)
    public void onViewClicked() {
        this.finish();
    }
}
