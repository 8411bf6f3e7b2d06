/*
 * Connects a PoolShowNuitActivity to its layout's views and disconnects them later. The
 * constructor looks up each required view by id in source and assigns it to target's field,
 * including the title-bar line, the search box, the list and the refresh layout. It also gives the
 * topbar_left view a debounced listener that forwards taps to target.onViewClicked(). unbind()
 * nulls those fields, removes the listener and clears target. After that, a second unbind() is
 * rejected.
 */
package com.obnoren.countrysidecommunity.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoren.countrysidecommunity.R;

/**
 * The type parameter lets the same binding fill the fields of any PoolShowNuitActivity subclass.
 */
public class PoolShowNuitActivity_ViewBinding<T extends PoolShowNuitActivity> implements Unbinder {
  protected T target;

  private View view2131297015;

  @UiThread
  public PoolShowNuitActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.topbarLeftImg = Utils.findRequiredViewAsType(source, R.id.topbar_left_img, "field 'topbarLeftImg'", ImageButton.class);
    target.topbarLeftText = Utils.findRequiredViewAsType(source, R.id.topbar_left_text, "field 'topbarLeftText'", TextView.class);
    // One lookup serves both the topbarLeft field and the click handler, so the view is found once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.topbar_left, "field 'topbarLeft' and method 'onViewClicked'");
    target.topbarLeft = Utils.castView(view, R.id.topbar_left, "field 'topbarLeft'", RelativeLayout.class);
    // The view reference is held here so that unbind() can still clear its listener after
    // topbarLeft has been set to null.
    view2131297015 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures target, which keeps the activity reachable until unbind() removes
        // it.
        target.onViewClicked();
      }
    });
    target.topbarTitle = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'topbarTitle'", TextView.class);
    target.topbarRightImg = Utils.findRequiredViewAsType(source, R.id.topbar_right_img, "field 'topbarRightImg'", ImageButton.class);
    target.topbarRightText = Utils.findRequiredViewAsType(source, R.id.topbar_right_text, "field 'topbarRightText'", TextView.class);
    target.topbarRight = Utils.findRequiredViewAsType(source, R.id.topbar_right, "field 'topbarRight'", RelativeLayout.class);
    target.topbarLine = Utils.findRequiredViewAsType(source, R.id.topbar_line, "field 'topbarLine'", LinearLayout.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    target.rvView = Utils.findRequiredViewAsType(source, R.id.rv_view, "field 'rvView'", RecyclerView.class);
    target.mRefreshlayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshlayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null target marks bindings that were already released, so repeating the call throws
    // instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.topbarLeftImg = null;
    target.topbarLeftText = null;
    target.topbarLeft = null;
    target.topbarTitle = null;
    target.topbarRightImg = null;
    target.topbarRightText = null;
    target.topbarRight = null;
    target.topbarLine = null;
    target.search = null;
    target.rvView = null;
    target.mRefreshlayout = null;

    // Clearing the listener breaks the link from the view back to the activity held by the
    // anonymous class.
    view2131297015.setOnClickListener(null);
    view2131297015 = null;

    // Clearing target last is what makes the guard at the top of unbind() fire on any later call.
    this.target = null;
  }
}
