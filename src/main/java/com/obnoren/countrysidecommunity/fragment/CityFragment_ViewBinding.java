/*
 * Fills CityFragment's one RecyclerView, rvView, from the root view and clears it on unbind. A
 * second unbind throws.
 */
package com.obnoren.countrysidecommunity.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnoren.countrysidecommunity.R;

public class CityFragment_ViewBinding<T extends CityFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CityFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Throws, naming the field, if rv_view is missing or is not a RecyclerView.
    target.rvView = Utils.findRequiredViewAsType(source, R.id.rv_view, "field 'rvView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvView = null;

    this.target = null;
  }
}
