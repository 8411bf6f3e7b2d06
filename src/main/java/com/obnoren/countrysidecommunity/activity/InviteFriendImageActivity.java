/*
 * Shows one invitation image under a titled top bar whose left area closes the screen. onCreate
 * must set the layout and call ButterKnife.bind before InitTitle or the Glide load, because both
 * use bound fields that stay null until binding. The image is fetched from a fixed remote address,
 * or from the server that the "app.server" setting names.
 */
package com.obnoren.countrysidecommunity.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.net.HttpUtils;

public class InviteFriendImageActivity extends BaseActivity {

    @BindView(R.id.topbar_left)
    RelativeLayout mTopbarLeft;
    @BindView(R.id.topbar_title)
    TextView mTopbarTitle;
    @BindView(R.id.invite_friend_image)
    ImageView mInviteFriendImage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend_image);
        ButterKnife.bind(this);
        InitTitle();
        String server = System.getProperty(HttpUtils.SERVER_SETTING);
        Glide.with(this)
                .load(server == null ? "http://pic.images.example/mdmfx.png" : server + "mdmfx.png")
                .apply(new RequestOptions()
                        .error(R.mipmap.icon_luntan_touxiang)
                )
                .into(mInviteFriendImage);
    }

    private void InitTitle() {
        mTopbarTitle.setText("面对面邀请");
        mTopbarLeft.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.topbar_left})
    public void onClick(View view) {
        // Only the top-bar left id is handled; any other id falls through the switch with no
        // effect.
        switch (view.getId()) {
            case R.id.topbar_left:
                finish();
                break;
        }

    }
}
