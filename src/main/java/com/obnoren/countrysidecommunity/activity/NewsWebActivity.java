/*
 * Shows an article, ad, guide or other page in a WebView. Extras: vcTitle (title bar), vcJumpLink
 * (the page), shareTitle and vcIconUrl (what a share carries), isShared (default true: the share
 * button is offered). A link on the app server (UrlConstants.SERVER) is re-pointed at the server
 * HttpUtils uses, so pages follow the "app.server" setting. Links inside the page open in the same
 * WebView, and back goes back through them before it closes the screen.
 */
package com.obnoren.countrysidecommunity.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.obnoren.countrysidecommunity.net.UrlConstants;

/**
 * The activity reads its extras once in onCreate. toServer is applied to the start link, to every
 * link the page follows and to the fallback share image, so all three point at the same server.
 */
public class NewsWebActivity extends BaseActivity {

    @BindView(R.id.topbar_left)
    RelativeLayout topbarLeft;
    @BindView(R.id.topbar_title)
    TextView topbarTitle;
    @BindView(R.id.topbar_right)
    RelativeLayout topbarRight;
    @BindView(R.id.topbar_right_text)
    TextView topbarRightText;
    @BindView(R.id.pb_web)
    ProgressBar pbWeb;
    @BindView(R.id.web_view)
    WebView webView;

    private String vcTitle;
    private String vcJumpLink;
    private String shareTitle;
    private String vcIconUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_web_screen);
        ButterKnife.bind(this);
        vcTitle = getIntent().getStringExtra("vcTitle");
        // The link is rewritten before it is stored, so both loading and sharing use the current
        // server.
        vcJumpLink = toServer(getIntent().getStringExtra("vcJumpLink"));
        shareTitle = getIntent().getStringExtra("shareTitle");
        vcIconUrl = getIntent().getStringExtra("vcIconUrl");
        // A missing isShared counts as true, so callers must pass false to hide sharing.
        initTitle(getIntent().getBooleanExtra("isShared", true));
        initWebView();
    }

    /**
     * Moves a link on UrlConstants.SERVER to the server the app is set to use; other links are kept.
     */
    private String toServer(String link) {
        if (link != null && link.startsWith(UrlConstants.SERVER)) {
            return HttpUtils.getServer() + link.substring(UrlConstants.SERVER.length());
        }
        return link;
    }

    private void initTitle(boolean isShared) {
        topbarLeft.setVisibility(View.VISIBLE);
        topbarTitle.setText(vcTitle);
        // topbarRight is only ever made visible here. With isShared false it keeps the visibility
        // the layout gives it.
        if (isShared) {
            topbarRight.setVisibility(View.VISIBLE);
            topbarRightText.setText("分享");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage (localStorage and sessionStorage) are enabled for every page
        // loaded here.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Together with overview mode, the page is laid out at the width its viewport meta tag
        // asks for and then zoomed out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Returning true tells the WebView that the app took the navigation. loadUrl then opens
        // the link here after toServer, so links stay in this screen and enter its back history.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(toServer(url));
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Skipped while pbWeb is null, since the WebView can keep sending progress events.
                if (pbWeb == null) {
                    return;
                }
                pbWeb.setProgress(newProgress);
                // Progress below 100 shows the bar and 100 hides it. For example, 35 draws it at
                // 35, and a later page load brings it back.
                pbWeb.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        if (!TextUtils.isEmpty(vcJumpLink)) {
            webView.loadUrl(vcJumpLink);
        }
    }

    @OnClick({R.id.topbar_left, R.id.topbar_right})
    public void onViewClicked(View view) {
        // Only the two ids registered in @OnClick reach here; any other id falls through.
        switch (view.getId()) {
            case R.id.topbar_left:
                finish();
                break;
            case R.id.topbar_right:
                showShare();
                break;
        }
    }

    private void showShare() {
        // An empty or null shareTitle falls back to the screen title. For example, shareTitle ""
        // with vcTitle "Notice" shares "Notice".
        String title = TextUtils.isEmpty(shareTitle) ? vcTitle : shareTitle;
        // Without an icon, the default share image is used, moved to the current server like the
        // page link.
        String image = TextUtils.isEmpty(vcIconUrl) ? toServer(UrlConstants.SharedImg) : vcIconUrl;
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setText(title);
        oks.setImageUrl(image);
        // The link shared is the rewritten vcJumpLink, not any page the user may have navigated to
        // inside the WebView.
        oks.setUrl(vcJumpLink);
        oks.setComment(title);
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(vcJumpLink);
        oks.show(this);
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView's history first, so the screen only closes from the first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // destroy releases the WebView before the activity finishes tearing down. The null check
        // covers a view that was never bound.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
