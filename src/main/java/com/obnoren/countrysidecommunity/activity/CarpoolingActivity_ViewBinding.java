/*
 * Wires CarpoolingActivity's views. The constructor finds the top-bar left area, the title and the
 * tab layout in source and stores them in the activity's fields, and it routes clicks on the left
 * area to onViewClicked. unbind reverses all of this once.
 */
package com.obnoren.countrysidecommunity.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.obnoren.countrysidecommunity.R;

public class CarpoolingActivity_ViewBinding<T extends CarpoolingActivity> implements Unbinder {
  protected T target;

  private View topbarLeftView;

  @UiThread
  public CarpoolingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout; the message names the field
    // and method that needed it.
    view = Utils.findRequiredView(source, R.id.topbar_left, "field 'topbarLeft' and method 'onViewClicked'");
    target.topbarLeft = Utils.castView(view, R.id.topbar_left, "field 'topbarLeft'", RelativeLayout.class);
    topbarLeftView = view;
    // The debouncing listener drops a click that comes before the previous one has been handled,
    // so a quick double tap does not call finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.topbarTitle = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'topbarTitle'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topbarLeft = null;
    target.topbarTitle = null;
    target.tabLayout = null;

    topbarLeftView.setOnClickListener(null);
    topbarLeftView = null;

    this.target = null;
  }
}
