/*
 * Connects PublishActivity's layout views to its fields and routes clicks on four of them to its
 * onClick. The constructor looks up each view by id in source, failing if a required view is
 * missing or has the wrong type, and keeps the four clickable views so unbind can remove their
 * listeners. unbind clears every bound field, detaches those listeners and drops the target, so a
 * second call throws.
 */
package com.obnoren.countrysidecommunity.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnoren.countrysidecommunity.R;

public class PublishActivity_ViewBinding<T extends PublishActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * The four clickable views are kept only so unbind can clear their listeners.
   */
  private View topbarLeftView;

  private View choiceclassView;

  private View btnPublishView;

  private View llAutoAddressView;

  @UiThread
  public PublishActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.topbarLeftImg = Utils.findRequiredViewAsType(source, R.id.topbar_left_img, "field 'topbarLeftImg'", ImageButton.class);
    target.topbarLeftText = Utils.findRequiredViewAsType(source, R.id.topbar_left_text, "field 'topbarLeftText'", TextView.class);
    // Looked up as a plain View first so the same reference can be cast into the field, kept for
    // unbind and given a listener; the description text is used in the error if the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.topbar_left, "field 'topbarLeft' and method 'onClick'");
    target.topbarLeft = Utils.castView(view, R.id.topbar_left, "field 'topbarLeft'", RelativeLayout.class);
    topbarLeftView = view;
    // The debouncing listener drops a tap that follows another too quickly, so a fast double tap
    // is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views call the same onClick, which switches on the view id.
        target.onClick(p0);
      }
    });
    target.topbarTitle = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'topbarTitle'", TextView.class);
    target.topbarRightImg = Utils.findRequiredViewAsType(source, R.id.topbar_right_img, "field 'topbarRightImg'", ImageButton.class);
    target.topbarRightText = Utils.findRequiredViewAsType(source, R.id.topbar_right_text, "field 'topbarRightText'", TextView.class);
    target.topbarRight = Utils.findRequiredViewAsType(source, R.id.topbar_right, "field 'topbarRight'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.choiceclass, "field 'choiceclass' and method 'onClick'");
    target.choiceclass = Utils.castView(view, R.id.choiceclass, "field 'choiceclass'", RelativeLayout.class);
    choiceclassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.goodoldpri = Utils.findRequiredViewAsType(source, R.id.goodoldpri, "field 'goodoldpri'", TextView.class);
    target.edtOldpri = Utils.findRequiredViewAsType(source, R.id.edt_oldpri, "field 'edtOldpri'", EditText.class);
    target.goodprice = Utils.findRequiredViewAsType(source, R.id.goodprice, "field 'goodprice'", TextView.class);
    target.edtGoodprice = Utils.findRequiredViewAsType(source, R.id.edt_goodprice, "field 'edtGoodprice'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.edtTel = Utils.findRequiredViewAsType(source, R.id.edt_tel, "field 'edtTel'", EditText.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.edtAdress = Utils.findRequiredViewAsType(source, R.id.edt_adress, "field 'edtAdress'", EditText.class);
    target.rlAdd = Utils.findRequiredViewAsType(source, R.id.rl_add, "field 'rlAdd'", RecyclerView.class);
    target.tvGoodclass = Utils.findRequiredViewAsType(source, R.id.tv_goodclass, "field 'tvGoodclass'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_publish, "field 'btnPublish' and method 'onClick'");
    target.btnPublish = Utils.castView(view, R.id.btn_publish, "field 'btnPublish'", Button.class);
    btnPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", EditText.class);
    target.goodsComment = Utils.findRequiredViewAsType(source, R.id.goods_comment, "field 'goodsComment'", EditText.class);
    target.goodclass = Utils.findRequiredViewAsType(source, R.id.goodclass, "field 'goodclass'", TextView.class);
    target.tvAutoAddress = Utils.findRequiredViewAsType(source, R.id.tv_auto_address, "field 'tvAutoAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_auto_address, "field 'llAutoAddress' and method 'onClick'");
    target.llAutoAddress = Utils.castView(view, R.id.ll_auto_address, "field 'llAutoAddress'", LinearLayout.class);
    llAutoAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Field references are cleared so the activity no longer holds its views after unbind.
    target.topbarLeftImg = null;
    target.topbarLeftText = null;
    target.topbarLeft = null;
    target.topbarTitle = null;
    target.topbarRightImg = null;
    target.topbarRightText = null;
    target.topbarRight = null;
    target.choiceclass = null;
    target.goodoldpri = null;
    target.edtOldpri = null;
    target.goodprice = null;
    target.edtGoodprice = null;
    target.phone = null;
    target.edtTel = null;
    target.tvAddress = null;
    target.edtAdress = null;
    target.rlAdd = null;
    target.tvGoodclass = null;
    target.btnPublish = null;
    target.goodsName = null;
    target.goodsComment = null;
    target.goodclass = null;
    target.tvAutoAddress = null;
    target.llAutoAddress = null;

    // Each listener is detached before the stored view is dropped, so the view no longer points
    // back at the activity.
    topbarLeftView.setOnClickListener(null);
    topbarLeftView = null;
    choiceclassView.setOnClickListener(null);
    choiceclassView = null;
    btnPublishView.setOnClickListener(null);
    btnPublishView = null;
    llAutoAddressView.setOnClickListener(null);
    llAutoAddressView = null;

    // Marks the binding as cleared; another unbind now throws.
    this.target = null;
  }
}
