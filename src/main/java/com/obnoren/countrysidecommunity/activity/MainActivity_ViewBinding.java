/*
 * Wires MainActivity's bottom bar and container views into its fields, and routes taps on the five
 * bottom tab layouts to its OnClick method. The constructor looks up every view under source and
 * stores the typed references on the target. It also keeps each clickable layout in a private
 * field so that unbind can later detach the listener it installed. unbind reverses all of this and
 * drops the target, so an instance serves one bind followed by exactly one unbind.
 */
package com.obnoren.countrysidecommunity.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnoren.countrysidecommunity.R;

/**
 * T may be MainActivity or a subclass of it, and target is protected so a subclass binding can
 * reach it from its own unbind.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the bottom-one layout so unbind can clear its listener; the next four fields do the same
   * for the two, three, four and mine layouts, in that order.
   */
  private View view2131296383;

  private View view2131296389;

  private View view2131296386;

  private View view2131296377;

  private View view2131296380;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException naming the quoted field when the id is
    // missing or has the wrong type, so a broken layout fails here rather than at first use.
    target.mainFramelayout = Utils.findRequiredViewAsType(source, R.id.main_framelayout, "field 'mainFramelayout'", FrameLayout.class);
    target.bottomOneText = Utils.findRequiredViewAsType(source, R.id.bottom_one_text, "field 'bottomOneText'", TextView.class);
    target.bottomOneImage = Utils.findRequiredViewAsType(source, R.id.bottom_one_image, "field 'bottomOneImage'", ImageView.class);
    // Fetched as a plain View because the same object both fills bottomOneLayout and receives the
    // listener; castView then requires a RelativeLayout.
    View view = Utils.findRequiredView(source, R.id.bottom_one_layout, "field 'bottomOneLayout' and method 'OnClick'");
    target.bottomOneLayout = Utils.castView(view, R.id.bottom_one_layout, "field 'bottomOneLayout'", RelativeLayout.class);
    view2131296383 = view;
    // All five tab layouts forward the tapped view to the same OnClick(View), so OnClick must tell
    // tabs apart by that view. The debouncing base drops a repeat tap that arrives before the main
    // thread has re-enabled clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.bottomTwoText = Utils.findRequiredViewAsType(source, R.id.bottom_two_text, "field 'bottomTwoText'", TextView.class);
    target.bottomTwoImage = Utils.findRequiredViewAsType(source, R.id.bottom_two_image, "field 'bottomTwoImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bottom_two_layout, "field 'bottomTwoLayout' and method 'OnClick'");
    target.bottomTwoLayout = Utils.castView(view, R.id.bottom_two_layout, "field 'bottomTwoLayout'", RelativeLayout.class);
    view2131296389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.bottomThreeText = Utils.findRequiredViewAsType(source, R.id.bottom_three_text, "field 'bottomThreeText'", TextView.class);
    target.bottomThreeImage = Utils.findRequiredViewAsType(source, R.id.bottom_three_image, "field 'bottomThreeImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bottom_three_layout, "field 'bottomThreeLayout' and method 'OnClick'");
    target.bottomThreeLayout = Utils.castView(view, R.id.bottom_three_layout, "field 'bottomThreeLayout'", RelativeLayout.class);
    view2131296386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.bottomFourText = Utils.findRequiredViewAsType(source, R.id.bottom_four_text, "field 'bottomFourText'", TextView.class);
    target.bottomFourImage = Utils.findRequiredViewAsType(source, R.id.bottom_four_image, "field 'bottomFourImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bottom_four_layout, "field 'bottomFourLayout' and method 'OnClick'");
    target.bottomFourLayout = Utils.castView(view, R.id.bottom_four_layout, "field 'bottomFourLayout'", RelativeLayout.class);
    view2131296377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.bottomMineText = Utils.findRequiredViewAsType(source, R.id.bottom_mine_text, "field 'bottomMineText'", TextView.class);
    target.bottomMineImage = Utils.findRequiredViewAsType(source, R.id.bottom_mine_image, "field 'bottomMineImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bottom_mine_layout, "field 'bottomMineLayout' and method 'OnClick'");
    target.bottomMineLayout = Utils.castView(view, R.id.bottom_mine_layout, "field 'bottomMineLayout'", RelativeLayout.class);
    view2131296380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mainBottombar = Utils.findRequiredViewAsType(source, R.id.main_bottombar, "field 'mainBottombar'", LinearLayout.class);
    target.rlMainlayout = Utils.findRequiredViewAsType(source, R.id.rl_mainlayout, "field 'rlMainlayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind, this.target is null, so a repeated call throws here instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once these fields are nulled the activity no longer holds its views, and any code that reads
    // them after unbind gets null.
    target.mainFramelayout = null;
    target.bottomOneText = null;
    target.bottomOneImage = null;
    target.bottomOneLayout = null;
    target.bottomTwoText = null;
    target.bottomTwoImage = null;
    target.bottomTwoLayout = null;
    target.bottomThreeText = null;
    target.bottomThreeImage = null;
    target.bottomThreeLayout = null;
    target.bottomFourText = null;
    target.bottomFourImage = null;
    target.bottomFourLayout = null;
    target.bottomMineText = null;
    target.bottomMineImage = null;
    target.bottomMineLayout = null;
    target.mainBottombar = null;
    target.rlMainlayout = null;

    // Each anonymous listener captures target, so removing it breaks the chain from the
    // still-living view back to the activity.
    view2131296383.setOnClickListener(null);
    view2131296383 = null;
    view2131296389.setOnClickListener(null);
    view2131296389 = null;
    view2131296386.setOnClickListener(null);
    view2131296386 = null;
    view2131296377.setOnClickListener(null);
    view2131296377 = null;
    view2131296380.setOnClickListener(null);
    view2131296380 = null;

    // Cleared last so the null check at the top catches any later call.
    this.target = null;
  }
}
