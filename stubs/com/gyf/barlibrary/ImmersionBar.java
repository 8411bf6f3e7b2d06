/*
 * Stand-in for ImmersionBar (com.gyf.barlibrary 2.3.x API), which no registry serves. A no-op
 * chain: the status bar is left as the theme draws it.
 */
package com.gyf.barlibrary;

import android.app.Activity;
import android.view.View;

public class ImmersionBar {

    private ImmersionBar() {
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar();
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        return this;
    }

    public ImmersionBar statusBarColor(int statusBarColor) {
        return this;
    }

    public ImmersionBar flymeOSStatusBarFontColor(int flymeOSStatusBarFontColor) {
        return this;
    }

    public ImmersionBar statusBarView(View view) {
        return this;
    }

    public void init() {
    }

    public void destroy() {
    }
}
