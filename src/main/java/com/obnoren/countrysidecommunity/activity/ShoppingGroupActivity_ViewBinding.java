/*
 * Binds the shopping-group screen's top bar and drop-down menu into a ShoppingGroupActivity, and
 * later releases them. The constructor finds each required view under the source view and stores
 * it in a field of the target. It gives the left and right top-bar containers debounced click
 * listeners, and both listeners forward to target.onClick. unbind must run exactly once
 * afterwards; it nulls the same fields and detaches those two listeners.
 */
package com.obnoren.countrysidecommunity.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.view.dropdown.DropDownMenu;

public class ShoppingGroupActivity_ViewBinding<T extends ShoppingGroupActivity> implements Unbinder {
  /**
   * Held until unbind and set to null there, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Kept separately so that unbind can still reach this view to remove its listener after the
   * target's topbarLeft field has already been cleared.
   */
  private View view2131297015;

  private View view2131297019;

  @UiThread
  public ShoppingGroupActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.topbarLeftImg = Utils.findRequiredViewAsType(source, R.id.topbar_left_img, "field 'topbarLeftImg'", ImageButton.class);
    target.topbarLeftText = Utils.findRequiredViewAsType(source, R.id.topbar_left_text, "field 'topbarLeftText'", TextView.class);
    // This container is both a bound field and a click source, so it is looked up once as a plain
    // View, cast for the field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.topbar_left, "field 'topbarLeft' and method 'onClick'");
    target.topbarLeft = Utils.castView(view, R.id.topbar_left, "field 'topbarLeft'", RelativeLayout.class);
    view2131297015 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.topbarTitle = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'topbarTitle'", TextView.class);
    target.topbarRightImg = Utils.findRequiredViewAsType(source, R.id.topbar_right_img, "field 'topbarRightImg'", ImageButton.class);
    target.topbarRightText = Utils.findRequiredViewAsType(source, R.id.topbar_right_text, "field 'topbarRightText'", TextView.class);
    // Both containers share target.onClick, so that method has to tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.topbar_right, "field 'topbarRight' and method 'onClick'");
    target.topbarRight = Utils.castView(view, R.id.topbar_right, "field 'topbarRight'", RelativeLayout.class);
    view2131297019 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topbarLeftImg = null;
    target.topbarLeftText = null;
    target.topbarLeft = null;
    target.topbarTitle = null;
    target.topbarRightImg = null;
    target.topbarRightText = null;
    target.topbarRight = null;
    target.dropDownMenu = null;

    // Removing the listeners drops the views' reference to the target that the anonymous listeners
    // hold.
    view2131297015.setOnClickListener(null);
    view2131297015 = null;
    view2131297019.setOnClickListener(null);
    view2131297019 = null;

    this.target = null;
  }
}
