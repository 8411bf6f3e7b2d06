/*
 * Fills HomeForumFragment's TabLayout and ViewPager from the root view. unbind sets them back to
 * null, and a second unbind throws.
 */
package com.obnoren.countrysidecommunity.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnoren.countrysidecommunity.R;

/**
 * target is cleared last in unbind, which is how a repeated call is detected.
 */
public class HomeForumFragment_ViewBinding<T extends HomeForumFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeForumFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is missing or the view has another type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.vpPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.vpPager = null;

    this.target = null;
  }
}
