/*
 * Binds BlindDateActivity's title-bar views and tab layout from a root view, and sends clicks on
 * the back area and on R.id.iv_btn to the activity's onClick(View). unbind() nulls those fields,
 * removes both listeners and clears the target, so it can run only once.
 */
package com.obnoren.countrysidecommunity.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.obnoren.countrysidecommunity.R;

public class BlindDateActivity_ViewBinding<T extends BlindDateActivity> implements Unbinder {
  /**
   * Cleared by unbind(). A null value marks the binding as already undone.
   */
  protected T target;

  private View view2131297015;

  private View view2131296653;

  @UiThread
  public BlindDateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The back area is both a field and a click source. It is looked up once, cast, and the same
    // instance is kept for unbind().
    view = Utils.findRequiredView(source, R.id.topbar_left, "field 'mTopbarLeft' and method 'onClick'");
    target.mTopbarLeft = Utils.castView(view, R.id.topbar_left, "field 'mTopbarLeft'", RelativeLayout.class);
    view2131297015 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These lookups throw IllegalStateException naming the quoted field when the id is missing or
    // the view has a different type.
    target.topbarTitle = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'topbarTitle'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
    target.mTopbarLine = Utils.findRequiredViewAsType(source, R.id.topbar_line, "field 'mTopbarLine'", LinearLayout.class);
    // iv_btn is bound only for its click, and the activity holds no field for it.
    view = Utils.findRequiredView(source, R.id.iv_btn, "method 'onClick'");
    view2131296653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target means unbind() already ran, so the call throws instead of touching the views
    // again.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopbarLeft = null;
    target.topbarTitle = null;
    target.mTabLayout = null;
    target.mTopbarLine = null;

    view2131297015.setOnClickListener(null);
    view2131297015 = null;
    view2131296653.setOnClickListener(null);
    view2131296653 = null;

    this.target = null;
  }
}
