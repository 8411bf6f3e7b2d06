/*
 * Binds the six view fields of a NewsWebActivity, or a subclass, from a source view and routes
 * clicks on the left and right top-bar areas to target.onViewClicked, which picks the action by
 * view id. Utils throws IllegalStateException for a missing or mistyped view, so a layout mismatch
 * fails in the constructor. The two clickable views are also held here, so unbind can detach their
 * listeners after nulling every field. target is cleared last, and a second unbind throws.
 */
package com.obnoren.countrysidecommunity.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnoren.countrysidecommunity.R;

public class NewsWebActivity_ViewBinding<T extends NewsWebActivity> implements Unbinder {
  protected T target;

  private View topbarLeftView;

  private View topbarRightView;

  @UiThread
  public NewsWebActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The field and the click binding both come from this one lookup, so the same view is cast and
    // given the listener.
    view = Utils.findRequiredView(source, R.id.topbar_left, "field 'topbarLeft' and method 'onViewClicked'");
    target.topbarLeft = Utils.castView(view, R.id.topbar_left, "field 'topbarLeft'", RelativeLayout.class);
    topbarLeftView = view;
    // The debouncing listener drops clicks on any debounced view until its posted re-enable runs,
    // so a double tap shares or closes only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topbarTitle = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'topbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topbar_right, "field 'topbarRight' and method 'onViewClicked'");
    target.topbarRight = Utils.castView(view, R.id.topbar_right, "field 'topbarRight'", RelativeLayout.class);
    topbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topbarRightText = Utils.findRequiredViewAsType(source, R.id.topbar_right_text, "field 'topbarRightText'", TextView.class);
    target.pbWeb = Utils.findRequiredViewAsType(source, R.id.pb_web, "field 'pbWeb'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topbarLeft = null;
    target.topbarTitle = null;
    target.topbarRight = null;
    target.topbarRightText = null;
    target.pbWeb = null;
    target.webView = null;

    // Detaching the listeners drops the anonymous classes that hold target.
    topbarLeftView.setOnClickListener(null);
    topbarLeftView = null;
    topbarRightView.setOnClickListener(null);
    topbarRightView = null;

    this.target = null;
  }
}
