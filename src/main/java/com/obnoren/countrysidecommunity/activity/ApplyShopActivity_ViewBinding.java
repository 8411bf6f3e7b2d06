/*
 * Connects ApplyShopActivity's fields and clicks to its layout. The constructor looks up each
 * required view id in source, casts it to the field's type and stores it on target. For the four
 * clickable views it also keeps the view and installs a debouncing listener that forwards to
 * target.onClick. unbind undoes all of this: it nulls the target's fields, removes the listeners
 * and drops the kept views. A second unbind throws, because target is cleared at the end of the
 * first.
 */
package com.obnoren.countrysidecommunity.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnoren.countrysidecommunity.R;

public class ApplyShopActivity_ViewBinding<T extends ApplyShopActivity> implements Unbinder {
  protected T target;

  /**
   * Views are kept only for the clickable ids, so that unbind can remove their listeners later.
   */
  private View topbarLeftView;

  private View shopOpenTxtView;

  private View btnPublishView;

  private View shopClassView;

  @UiThread
  public ApplyShopActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source. The description string names the field and the
    // method for the error message.
    view = Utils.findRequiredView(source, R.id.topbar_left, "field 'mTopbarLeft' and method 'onClick'");
    target.mTopbarLeft = Utils.castView(view, R.id.topbar_left, "field 'mTopbarLeft'", RelativeLayout.class);
    topbarLeftView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before forwarding the view to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click binding are found and cast in one call and are not kept here.
    target.mTopbarTitle = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'mTopbarTitle'", TextView.class);
    target.mShopPhoto = Utils.findRequiredViewAsType(source, R.id.shop_photo, "field 'mShopPhoto'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.shop_open_txt, "field 'mShopOpenTxt' and method 'onClick'");
    target.mShopOpenTxt = Utils.castView(view, R.id.shop_open_txt, "field 'mShopOpenTxt'", TextView.class);
    shopOpenTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_publish, "field 'mBtnPublish' and method 'onClick'");
    target.mBtnPublish = Utils.castView(view, R.id.btn_publish, "field 'mBtnPublish'", Button.class);
    btnPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mShopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'mShopName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.shop_class, "field 'mShopClass' and method 'onClick'");
    target.mShopClass = Utils.castView(view, R.id.shop_class, "field 'mShopClass'", TextView.class);
    shopClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mShopAddress = Utils.findRequiredViewAsType(source, R.id.shop_address, "field 'mShopAddress'", EditText.class);
    target.mShopTel = Utils.findRequiredViewAsType(source, R.id.shop_tel, "field 'mShopTel'", EditText.class);
    target.mShopDetail = Utils.findRequiredViewAsType(source, R.id.shop_detail, "field 'mShopDetail'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target marks a binding already unbound, so a second call fails instead of hitting
    // nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopbarLeft = null;
    target.mTopbarTitle = null;
    target.mShopPhoto = null;
    target.mShopOpenTxt = null;
    target.mBtnPublish = null;
    target.mShopName = null;
    target.mShopClass = null;
    target.mShopAddress = null;
    target.mShopTel = null;
    target.mShopDetail = null;

    // Each listener is removed before its view reference is dropped, so the view no longer calls
    // into the activity.
    topbarLeftView.setOnClickListener(null);
    topbarLeftView = null;
    shopOpenTxtView.setOnClickListener(null);
    shopOpenTxtView = null;
    btnPublishView.setOnClickListener(null);
    btnPublishView = null;
    shopClassView.setOnClickListener(null);
    shopClassView = null;

    this.target = null;
  }
}
