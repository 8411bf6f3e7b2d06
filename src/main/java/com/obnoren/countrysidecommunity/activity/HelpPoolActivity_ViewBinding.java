/*
 * Binds HelpPoolActivity's top bar, list and refresh layout from a root view, and sends clicks
 * from the back area and the four entries to the one onViewClicked, which switches on the clicked
 * view's id. Each click-only view is kept in its own field so unbind can take its listener off.
 * Unbind then clears the target's fields and the target, after which a second call throws.
 */
package com.obnoren.countrysidecommunity.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnoren.countrysidecommunity.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The target stays set from construction until unbind.
 */
public class HelpPoolActivity_ViewBinding<T extends HelpPoolActivity> implements Unbinder {
  protected T target;

  private View topbarLeftView;

  private View tvPoolPolicyView;

  private View tvPoolPoorView;

  private View tvPoolUnitView;

  private View tvPoolPublishView;

  @UiThread
  public HelpPoolActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing, and castView also throws if the view is
    // not of the expected type; the quoted text names what was being bound.
    view = Utils.findRequiredView(source, R.id.topbar_left, "field 'topbarLeft' and method 'onViewClicked'");
    target.topbarLeft = Utils.castView(view, R.id.topbar_left, "field 'topbarLeft'", RelativeLayout.class);
    topbarLeftView = view;
    // Debounced so that rapid repeated taps do not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topbarTitle = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'topbarTitle'", TextView.class);
    target.rvView = Utils.findRequiredViewAsType(source, R.id.rv_view, "field 'rvView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // The four entries are bound only for clicks; the activity has no fields for them.
    view = Utils.findRequiredView(source, R.id.tv_pool_policy, "method 'onViewClicked'");
    tvPoolPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pool_poor, "method 'onViewClicked'");
    tvPoolPoorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pool_unit, "method 'onViewClicked'");
    tvPoolUnitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pool_publish, "method 'onViewClicked'");
    tvPoolPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topbarLeft = null;
    target.topbarTitle = null;
    target.rvView = null;
    target.mRefreshLayout = null;

    // Each of the five listeners is removed before its reference is dropped; the target's four
    // fields are cleared first.
    topbarLeftView.setOnClickListener(null);
    topbarLeftView = null;
    tvPoolPolicyView.setOnClickListener(null);
    tvPoolPolicyView = null;
    tvPoolPoorView.setOnClickListener(null);
    tvPoolPoorView = null;
    tvPoolUnitView.setOnClickListener(null);
    tvPoolUnitView = null;
    tvPoolPublishView.setOnClickListener(null);
    tvPoolPublishView = null;

    this.target = null;
  }
}
