/*
 * Hand-written view binding for SecondHandGoodsActivity, in the form of the ButterKnife binding
 * classes checked in beside it (the class had none, so ButterKnife.bind left its fields null). It
 * fills the annotated fields and routes the two click targets to target.onViewClicked; unbind
 * clears them.
 */
package com.obnoren.countrysidecommunity.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.youth.banner.Banner;
import com.obnoren.countrysidecommunity.R;

/**
 * target holds the activity until unbind nulls it, which is how a second unbind is detected. T
 * accepts SecondHandGoodsActivity subclasses.
 */
public class SecondHandGoodsActivity_ViewBinding<T extends SecondHandGoodsActivity> implements Unbinder {
  protected T target;

  /**
   * Only topbar_left and tv_call take clicks. They are kept here so unbind can detach their
   * listeners after nulling target's fields.
   */
  private View viewTopbarLeft;

  private View viewTvCall;

  @UiThread
  public SecondHandGoodsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fields are set in order. Any missing or mistyped view throws IllegalStateException with its
    // description and leaves the fields set before it assigned.
    target.topbarLeftImg = Utils.findRequiredViewAsType(source, R.id.topbar_left_img, "field 'topbarLeftImg'", ImageButton.class);
    target.topbarLeftText = Utils.findRequiredViewAsType(source, R.id.topbar_left_text, "field 'topbarLeftText'", TextView.class);
    // Clicks on the left top bar and on call both go to target.onViewClicked, which must branch on
    // p0's id.
    view = Utils.findRequiredView(source, R.id.topbar_left, "field 'topbarLeft' and method 'onViewClicked'");
    target.topbarLeft = Utils.castView(view, R.id.topbar_left, "field 'topbarLeft'", RelativeLayout.class);
    viewTopbarLeft = view;
    // The debouncing listener ignores any further debounced click until its posted re-enable runs
    // on the main thread, so a double tap acts only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topbarTitle = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'topbarTitle'", TextView.class);
    target.topbarRightImg = Utils.findRequiredViewAsType(source, R.id.topbar_right_img, "field 'topbarRightImg'", ImageButton.class);
    target.topbarRightText = Utils.findRequiredViewAsType(source, R.id.topbar_right_text, "field 'topbarRightText'", TextView.class);
    target.topbarRight = Utils.findRequiredViewAsType(source, R.id.topbar_right, "field 'topbarRight'", RelativeLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // The view at R.id.banner must be the Banner widget from com.youth.banner, or the type check
    // throws.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.tvGoodsname = Utils.findRequiredViewAsType(source, R.id.tv_goodsname, "field 'tvGoodsname'", TextView.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    // tvCall is both a field and a click target, while llCall, bound below, only gets a field.
    view = Utils.findRequiredView(source, R.id.tv_call, "field 'tvCall' and method 'onViewClicked'");
    target.tvCall = Utils.castView(view, R.id.tv_call, "field 'tvCall'", TextView.class);
    viewTvCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llCall = Utils.findRequiredViewAsType(source, R.id.ll_call, "field 'llCall'", LinearLayout.class);
    // tvAddress, llAddress and tvName are display fields with no listener.
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears each of the eighteen fields the constructor set, so target no longer holds its views
    // through them.
    target.topbarLeftImg = null;
    target.topbarLeftText = null;
    target.topbarLeft = null;
    target.topbarTitle = null;
    target.topbarRightImg = null;
    target.topbarRightText = null;
    target.topbarRight = null;
    target.rlTitle = null;
    target.mBanner = null;
    target.tvGoodsname = null;
    target.tvDescribe = null;
    target.tvPrice = null;
    target.llPrice = null;
    target.tvCall = null;
    target.llCall = null;
    target.tvAddress = null;
    target.llAddress = null;
    target.tvName = null;

    // Removing both listeners releases the anonymous classes that capture target.
    viewTopbarLeft.setOnClickListener(null);
    viewTopbarLeft = null;
    viewTvCall.setOnClickListener(null);
    viewTvCall = null;

    // Cleared last, after every field and listener, so only a completed unbind counts as cleared.
    this.target = null;
  }
}
