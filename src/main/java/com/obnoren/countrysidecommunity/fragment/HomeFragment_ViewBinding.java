/*
 * Fills HomeFragment's nine view fields from the root view and sends clicks on tv_are and
 * tv_select_area to target.onClick with the clicked view. unbind clears the fields, detaches both
 * listeners and nulls target, so a second call throws.
 */
package com.obnoren.countrysidecommunity.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.obnoren.countrysidecommunity.R;

/**
 * target, tvAreView and tvSelectAreaView are the only state; the two views are kept just so unbind
 * can detach their listeners.
 */
public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  private View tvAreView;

  private View tvSelectAreaView;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the tvAre field and its click handler; castView below checks
    // that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_are, "field 'tvAre' and method 'onClick'");
    target.tvAre = Utils.castView(view, R.id.tv_are, "field 'tvAre'", TextView.class);
    tvAreView = view;
    // DebouncingOnClickListener filters rapid repeat taps. onClick receives the view, so it can
    // tell tv_are from tv_select_area by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvHomearea = Utils.findRequiredViewAsType(source, R.id.tv_homearea, "field 'tvHomearea'", TextView.class);
    target.homeSearch = Utils.findRequiredViewAsType(source, R.id.home_search, "field 'homeSearch'", LinearLayout.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    // The field reTableOrHouse is bound to the view with id head_rv.
    target.reTableOrHouse = Utils.findRequiredViewAsType(source, R.id.head_rv, "field 'reTableOrHouse'", RecyclerView.class);
    target.rvHome = Utils.findRequiredViewAsType(source, R.id.home_rv, "field 'rvHome'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SmartRefreshLayout.class);
    // tv_select_area is not stored on target; it exists here only to deliver clicks.
    view = Utils.findRequiredView(source, R.id.tv_select_area, "method 'onClick'");
    tvSelectAreaView = view;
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
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAre = null;
    target.tvHomearea = null;
    target.homeSearch = null;
    target.llTitle = null;
    target.mBanner = null;
    target.reTableOrHouse = null;
    target.rvHome = null;
    target.mScrollView = null;
    target.refreshlayout = null;

    // Both listeners capture target, so they are removed before the view references are dropped.
    tvAreView.setOnClickListener(null);
    tvAreView = null;
    tvSelectAreaView.setOnClickListener(null);
    tvSelectAreaView = null;

    this.target = null;
  }
}
