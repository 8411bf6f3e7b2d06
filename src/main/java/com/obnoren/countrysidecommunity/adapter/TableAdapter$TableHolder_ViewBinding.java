/*
 * Fills the icon and text fields of a TableAdapter.TableHolder from its item view, and clears them
 * again on unbind. The constructor fails if either view id is missing from the layout, because
 * each lookup is a required one.
 */
package com.obnoren.countrysidecommunity.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnoren.countrysidecommunity.R;

public class TableAdapter$TableHolder_ViewBinding<T extends TableAdapter.TableHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TableAdapter$TableHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mainGridItemIcon = Utils.findRequiredViewAsType(source, R.id.main_grid_item_icon, "field 'mainGridItemIcon'", ImageView.class);
    target.mainGridItemText = Utils.findRequiredViewAsType(source, R.id.main_grid_item_text, "field 'mainGridItemText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainGridItemIcon = null;
    target.mainGridItemText = null;

    this.target = null;
  }
}
