/*
 * Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare), which no registry serves. It
 * shares nothing: show() only writes the share's platform, title, text and links to the log
 * (tag "OnekeyShare").
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.util.Log;

public class OnekeyShare {

    private String platform;
    private String title;
    private String text;
    private String imageUrl;
    private String url;
    private String comment;
    private String site;
    private String siteUrl;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * Does nothing in this stub; in ShareSDK's OnekeyShare this call turns off client (SSO)
     * authorization for the share.
     */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void show(Context context) {
        Log.i("OnekeyShare", "share to " + platform + ": title=" + title + ", text=" + text
                + ", imageUrl=" + imageUrl + ", url=" + url + ", comment=" + comment
                + ", site=" + site + ", siteUrl=" + siteUrl);
    }
}
