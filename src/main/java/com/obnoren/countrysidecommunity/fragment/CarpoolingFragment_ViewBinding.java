/*
 * Binds CarpoolingFragment's ivBtn, refresh layout and carpool list from the root view, and routes
 * ivBtn clicks to target.onViewClicked. unbind clears the fields and the listener, and a second
 * unbind throws.
 */
package com.obnoren.countrysidecommunity.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoren.countrysidecommunity.R;

public class CarpoolingFragment_ViewBinding<T extends CarpoolingFragment> implements Unbinder {
  protected T target;

  private View ivBtnView;

  @UiThread
  public CarpoolingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the ivBtn field and its click handler.
    view = Utils.findRequiredView(source, R.id.iv_btn, "field 'ivBtn' and method 'onViewClicked'");
    // castView checks that the view found is an ImageView and names the field in its exception if
    // not.
    target.ivBtn = Utils.castView(view, R.id.iv_btn, "field 'ivBtn'", ImageView.class);
    ivBtnView = view;
    // DebouncingOnClickListener drops rapid repeat taps before they reach the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no argument, because this listener serves only the one button.
        target.onViewClicked();
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mCarpoolRv = Utils.findRequiredViewAsType(source, R.id.carpool_rv, "field 'mCarpoolRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBtn = null;
    target.mRefreshLayout = null;
    target.mCarpoolRv = null;

    // ivBtnView was kept only so the listener, which captures target, can be removed here.
    ivBtnView.setOnClickListener(null);
    ivBtnView = null;

    this.target = null;
  }
}
