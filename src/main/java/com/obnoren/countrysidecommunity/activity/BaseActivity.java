package com.obnoren.countrysidecommunity.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Base of the app's screens: the page counter of paged lists (pages start at 1) and the
 * "call this number?" confirmation.
 */
public class BaseActivity extends AppCompatActivity {

    protected int mNPage = 1;

    /**
     * Asks whether to call the number and, on yes, opens the dialer with it.
     */
    protected void showCallDialog(final String vcLinkTel) {
        if (TextUtils.isEmpty(vcLinkTel)) {
            return;
        }
        new SweetAlertDialog(this)
                .setTitleText("拨打电话吗?")
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.cancel();
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + vcLinkTel)));
                    }
                })
                .setCancelText("取消")
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.cancel();
                    }
                })
                .show();
    }
}
