/*
 * Shows one procedure's registration time and HTML body, both taken from the launching Intent, in
 * a WebView. initData loads the HTML directly with no base URL. MyWebViewClient keeps any followed
 * link inside the same WebView. When a page finishes, it runs a script that shrinks images to the
 * view's width, which works only because initData enables JavaScript.
 */
package com.obnoren.countrysidecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.utils.longToDateUtil;

public class ConvenienceProcessDetailActivity extends BaseActivity {

    @BindView(R.id.topbar_left)
    RelativeLayout mTopbarLeft;
    @BindView(R.id.topbar_title)
    TextView mTopbarTitle;
    @BindView(R.id.con_pro_wv)
    WebView mConProWebView;
    @BindView(R.id.con_pro_time)
    TextView mConProTime;

    private Intent mIntent;
    private long dtReg;
    private String vcContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convenience_process_detail);
        ButterKnife.bind(this);
        initTitle();
        initData();
    }

    @OnClick(R.id.topbar_left)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_left:
                finish();
                break;
        }
    }

    private void initTitle() {
        mTopbarTitle.setText("详情");
        mTopbarLeft.setVisibility(View.VISIBLE);
    }

    private void initData() {
        mIntent = getIntent();
        // A missing dtReg extra gives 0, which is still formatted and shown.
        dtReg = mIntent.getLongExtra("dtReg", 0);
        vcContent = mIntent.getStringExtra("vcContent");
        mConProTime.setText(longToDateUtil.longToStringDate(dtReg));
        WebSettings settings = mConProWebView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.supportMultipleWindows();// 多窗口
        mConProWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);// webview内部滚动的内容自适应问题
        // With a null base URL the HTML has no page address, so relative links and image paths
        // inside vcContent have nothing to resolve against.
        mConProWebView.loadDataWithBaseURL(null, vcContent, "text/html", "utf-8", null);
        mConProWebView.setWebViewClient(new MyWebViewClient());

    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            imgReset();// 重置webview中img标签的图片大小

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true marks the link as handled here; the WebView still opens it through
            // the explicit loadUrl call.
            view.loadUrl(url);// 当打开新链接时，使用当前的 WebView，不会使用系统其他浏览器
            return true;
        }
    }

    // 重置webview中img标签的图片大小
    private void imgReset() {
        // Each img gets max-width 100% and height auto, so a 1200-pixel-wide picture in a
        // 400-pixel-wide view is drawn 400 wide, with its height scaled by the same ratio.
        mConProWebView.loadUrl("javascript:(function(){" + "var objs = document.getElementsByTagName('img'); "
                + "for(var i=0;i<objs.length;i++)  " + "{" + "var img = objs[i];   "
                + " img.style.maxWidth = '100%';img.style.height='auto';" + "}" + "})()");
    }
}
