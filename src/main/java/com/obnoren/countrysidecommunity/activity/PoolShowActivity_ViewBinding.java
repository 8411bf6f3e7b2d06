/*
 * Attaches a PoolShowActivity to the views of an already inflated layout and later detaches them.
 * The constructor finds each required view by id inside source, stores it in the matching field of
 * target, and puts a debounced click listener on the topbar_left view that calls
 * target.onViewClicked(). unbind() undoes all of this: it nulls every view field, removes the
 * listener through the saved view reference, and clears target. Because of that last step it can
 * succeed only once per binding.
 */
package com.obnoren.countrysidecommunity.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoren.countrysidecommunity.R;

public class PoolShowActivity_ViewBinding<T extends PoolShowActivity> implements Unbinder {
  protected T target;

  private View view2131297015;

  @UiThread
  public PoolShowActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.topbarLeftImg = Utils.findRequiredViewAsType(source, R.id.topbar_left_img, "field 'topbarLeftImg'", ImageButton.class);
    target.topbarLeftText = Utils.findRequiredViewAsType(source, R.id.topbar_left_text, "field 'topbarLeftText'", TextView.class);
    // The view is fetched as a plain View because it both fills topbarLeft and carries the click
    // listener; the description string names both uses, so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.topbar_left, "field 'topbarLeft' and method 'onViewClicked'");
    target.topbarLeft = Utils.castView(view, R.id.topbar_left, "field 'topbarLeft'", RelativeLayout.class);
    // Kept so that unbind() can still reach the view to drop its listener after target.topbarLeft
    // has been nulled.
    view2131297015 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures the final target, so the activity stays reachable from
        // the view until the listener is removed.
        target.onViewClicked();
      }
    });
    target.topbarTitle = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'topbarTitle'", TextView.class);
    target.topbarRightImg = Utils.findRequiredViewAsType(source, R.id.topbar_right_img, "field 'topbarRightImg'", ImageButton.class);
    target.topbarRightText = Utils.findRequiredViewAsType(source, R.id.topbar_right_text, "field 'topbarRightText'", TextView.class);
    target.topbarRight = Utils.findRequiredViewAsType(source, R.id.topbar_right, "field 'topbarRight'", RelativeLayout.class);
    target.rvView = Utils.findRequiredViewAsType(source, R.id.rv_view, "field 'rvView'", RecyclerView.class);
    target.mRefreshlayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshlayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and fails here rather than touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.topbarLeftImg = null;
    target.topbarLeftText = null;
    target.topbarLeft = null;
    target.topbarTitle = null;
    target.topbarRightImg = null;
    target.topbarRightText = null;
    target.topbarRight = null;
    target.rvView = null;
    target.mRefreshlayout = null;

    // Removing the listener releases the captured target before the reference to the view is
    // dropped.
    view2131297015.setOnClickListener(null);
    view2131297015 = null;

    this.target = null;
  }
}
