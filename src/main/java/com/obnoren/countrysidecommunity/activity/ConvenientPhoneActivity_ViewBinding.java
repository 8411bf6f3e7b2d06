/*
 * Ties ConvenientPhoneActivity's annotated fields and its onViewClicked handler to the views under
 * a given root view, and undoes that on unbind. The constructor looks up each required id, fills
 * the target's fields and puts debounced click listeners on the back area and the search button.
 * It keeps those two views so unbind can remove their listeners before clearing every field and
 * the target.
 */
package com.obnoren.countrysidecommunity.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnoren.countrysidecommunity.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Holds the target between construction and unbind; a null target marks the bindings as already
 * cleared.
 */
public class ConvenientPhoneActivity_ViewBinding<T extends ConvenientPhoneActivity> implements Unbinder {
  protected T target;

  private View topbarLeftView;

  private View tvSearchView;

  @UiThread
  public ConvenientPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another type, makes the lookup throw; the quoted description goes
    // into the error message.
    view = Utils.findRequiredView(source, R.id.topbar_left, "field 'topbarLeft' and method 'onViewClicked'");
    target.topbarLeft = Utils.castView(view, R.id.topbar_left, "field 'topbarLeft'", RelativeLayout.class);
    topbarLeftView = view;
    // The debouncing listener drops rapid repeated clicks, then forwards the clicked view to
    // onViewClicked, whose switch on the view id picks the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topbarTitle = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'topbarTitle'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rvClassify = Utils.findRequiredViewAsType(source, R.id.rv_classify, "field 'rvClassify'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.rvDetail = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'rvDetail'", RecyclerView.class);
    // The search button has no field on the target; it is kept only here so that its listener can
    // be taken off in unbind.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    tvSearchView = view;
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
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topbarLeft = null;
    target.topbarTitle = null;
    target.etSearch = null;
    target.rvClassify = null;
    target.mRefreshLayout = null;
    target.rvDetail = null;

    // Listeners come off before the references are dropped, so later clicks no longer reach the
    // target.
    topbarLeftView.setOnClickListener(null);
    topbarLeftView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;

    this.target = null;
  }
}
