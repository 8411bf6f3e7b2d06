/*
 * Shows the user's invitation code and offers ways to share an invite. The share button opens a
 * bottom dialog with three icons. Two of them dismiss the dialog and share through OnekeyShare to
 * the Wechat or WechatMoments platform. The third opens InviteFriendImageActivity. Every share
 * uses the same fixed title, text, image and links, so only the target platform changes.
 */
package com.obnoren.countrysidecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.view.nicedialog.BaseNiceDialog;
import com.obnoren.countrysidecommunity.view.nicedialog.NiceDialog;
import com.obnoren.countrysidecommunity.view.nicedialog.ViewConvertListener;
import com.obnoren.countrysidecommunity.view.nicedialog.ViewHolder;

public class InviteFriendActivity extends BaseActivity {

    @BindView(R.id.topbar_left)
    RelativeLayout mTopbarLeft;
    @BindView(R.id.topbar_title)
    TextView mTopbarTitle;
    @BindView(R.id.invite_friend_ensure)
    Button mInviteFriendEnsure;
    @BindView(R.id.code)
    TextView mCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend);
        ButterKnife.bind(this);
        InitTitle();
    }

    private void InitTitle() {
        mTopbarTitle.setText("邀好友");
        mTopbarLeft.setVisibility(View.VISIBLE);
        // The code comes from the "code" intent extra. If that extra is missing, string
        // concatenation shows "null" after the label.
        mCode.setText("我的邀请码:" + getIntent().getStringExtra("code"));
    }

    @OnClick({R.id.topbar_left, R.id.invite_friend_ensure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_left:
                finish();
                break;
            case R.id.invite_friend_ensure:
                showDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a bottom dialog from dialog_share_layout with light dimming. The convert listener
     * gets the dialog's view holder and wires up the three icons when the dialog is shown.
     */
    private void showDialog() {
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_share_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        // All three handlers dismiss the dialog first, so it does not stay behind
                        // the share sheet or the next screen.
                        ImageView weChat = holder.getView(R.id.icon_weixin);
                        ImageView pyq = holder.getView(R.id.icon_pyq);
                        ImageView mdm = holder.getView(R.id.icon_mdm);
                        weChat.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                showShare(Wechat.NAME);
                            }
                        });
                        pyq.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                showShare(WechatMoments.NAME);
                            }
                        });

                        mdm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                startActivity(new Intent(InviteFriendActivity.this,InviteFriendImageActivity.class));
                            }
                        });
                    }
                })
                .setDimAmount(0.1F)
                .setShowBottom(true)
                .show(getSupportFragmentManager());
    }

    /**
     * Sets a target platform only when one is given. Both callers here pass a non-null platform
     * name.
     */
    private void showShare(String platform) {
        OnekeyShare oks = new OnekeyShare();
        if(platform != null){
            oks.setPlatform(platform);
        }
        oks.disableSSOWhenAuthorize();
        // The title, text, comment and site strings are fixed. Nothing in the share content
        // depends on the user's code.
        oks.setTitle("村知书便民服务平台");
        oks.setText("邀请好友得奖励可提现");
        oks.setImageUrl("http://images.example/wxyaoqing.png");
        oks.setUrl("http://download.example/liveCommunity/APPDownLoad/APPDownLoad.html");
        oks.setComment("邀请好友得奖励可提现");
        oks.setSite("村知书便民服务平台");
        oks.setSiteUrl("http://download.example/liveCommunity/APPDownLoad/APPDownLoad.html");
        // The share is shown from this activity.
        oks.show(this);
    }
}
