/*
 * Binds ApplyBlindDateActivity's annotated view fields to views found in a source view, and routes
 * clicks on five of them to the activity's onClick. The constructor looks up each view by id,
 * casts it to the field's type and assigns it to the target; clickable views are also kept in
 * fields here so unbind can detach them. unbind clears all references and listeners, and may run
 * only once.
 */
package com.obnoren.countrysidecommunity.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnoren.countrysidecommunity.R;

/**
 * Type parameter T lets a subclass of the activity reuse these bindings.
 */
public class ApplyBlindDateActivity_ViewBinding<T extends ApplyBlindDateActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the clickable views so unbind can remove their listeners; the field names are the views'
   * id numbers.
   */
  private View view2131297015;

  private View view2131296333;

  private View view2131296334;

  private View view2131296335;

  private View view2131296403;

  @UiThread
  public ApplyBlindDateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mBlindDateRg = Utils.findRequiredViewAsType(source, R.id.blind_date_rg, "field 'mBlindDateRg'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.apply_blind_date_bir, "field 'mApplyBlindDateBir' and method 'onClick'");
    target.mApplyBlindDateBir = Utils.castView(view, R.id.apply_blind_date_bir, "field 'mApplyBlindDateBir'", TextView.class);
    view2131296334 = view;
    // The debouncing listener drops rapid repeat taps before forwarding the view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply_blind_date_height, "field 'mApplyBlindDateHeight' and method 'onClick'");
    target.mApplyBlindDateHeight = Utils.castView(view, R.id.apply_blind_date_height, "field 'mApplyBlindDateHeight'", TextView.class);
    view2131296335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply_blind_date_address, "field 'mApplyBlindDateAddress' and method 'onClick'");
    target.mApplyBlindDateAddress = Utils.castView(view, R.id.apply_blind_date_address, "field 'mApplyBlindDateAddress'", TextView.class);
    view2131296333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mApplyBlindDateWechat = Utils.findRequiredViewAsType(source, R.id.apply_blind_date_wechat, "field 'mApplyBlindDateWechat'", EditText.class);
    target.mApplyBlindDatePhone = Utils.findRequiredViewAsType(source, R.id.apply_blind_date_phone, "field 'mApplyBlindDatePhone'", EditText.class);
    target.mApplyBuildDateDetail = Utils.findRequiredViewAsType(source, R.id.apply_build_date_detail, "field 'mApplyBuildDateDetail'", EditText.class);
    target.mApplyBuildRvPic = Utils.findRequiredViewAsType(source, R.id.apply_build_rv_pic, "field 'mApplyBuildRvPic'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_publish, "field 'mBtnPublish' and method 'onClick'");
    target.mBtnPublish = Utils.castView(view, R.id.btn_publish, "field 'mBtnPublish'", Button.class);
    view2131296403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.topbar_left, "field 'mTopbarLeft' and method 'onClick'");
    target.mTopbarLeft = Utils.castView(view, R.id.topbar_left, "field 'mTopbarLeft'", RelativeLayout.class);
    view2131297015 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title is bound only as a field, with no click handling.
    target.mTopbarTitle = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'mTopbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBlindDateRg = null;
    target.mApplyBlindDateBir = null;
    target.mApplyBlindDateHeight = null;
    target.mApplyBlindDateAddress = null;
    target.mApplyBlindDateWechat = null;
    target.mApplyBlindDatePhone = null;
    target.mApplyBuildDateDetail = null;
    target.mApplyBuildRvPic = null;
    target.mBtnPublish = null;
    target.mTopbarLeft = null;
    target.mTopbarTitle = null;

    // Listeners are removed so the views stop holding a reference to the activity.
    view2131296334.setOnClickListener(null);
    view2131296334 = null;
    view2131296335.setOnClickListener(null);
    view2131296335 = null;
    view2131296333.setOnClickListener(null);
    view2131296333 = null;
    view2131296403.setOnClickListener(null);
    view2131296403 = null;
    view2131297015.setOnClickListener(null);
    view2131297015 = null;

    // Clearing target marks these bindings as released.
    this.target = null;
  }
}
