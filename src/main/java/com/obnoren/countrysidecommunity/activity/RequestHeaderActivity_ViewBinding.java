/*
 * Hand-written view binding for RequestHeaderActivity, in the form of the ButterKnife binding
 * classes checked in beside it (the class had none, so ButterKnife.bind left its fields null). It
 * fills the annotated fields and routes the four click targets to target.onViewClicked; unbind
 * clears them.
 */
package com.obnoren.countrysidecommunity.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnoren.countrysidecommunity.R;

/**
 * target holds the activity from construction until unbind, which sets it to null to mark the
 * binding cleared. T accepts any RequestHeaderActivity subclass.
 */
public class RequestHeaderActivity_ViewBinding<T extends RequestHeaderActivity> implements Unbinder {
  protected T target;

  /**
   * Four clickable views are held here as well as in target, so unbind can still detach their
   * listeners after it nulls target's fields.
   */
  private View viewTopbarLeft;

  private View viewRlSex;

  private View viewRlAddress;

  private View viewTvComit;

  @UiThread
  public RequestHeaderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each view that gets both a field and a click listener.
    View view;
    // Each lookup throws IllegalStateException with its description if the id is missing or the
    // view has another type. Fields are set in order, so a failure leaves the earlier ones
    // assigned on target.
    target.topbarLeftImg = Utils.findRequiredViewAsType(source, R.id.topbar_left_img, "field 'topbarLeftImg'", ImageButton.class);
    target.topbarLeftText = Utils.findRequiredViewAsType(source, R.id.topbar_left_text, "field 'topbarLeftText'", TextView.class);
    // The top-bar left area, the sex row, the address row and the submit text are the four click
    // targets. All of them go to target.onViewClicked, which must tell them apart by p0's id.
    view = Utils.findRequiredView(source, R.id.topbar_left, "field 'topbarLeft' and method 'onViewClicked'");
    target.topbarLeft = Utils.castView(view, R.id.topbar_left, "field 'topbarLeft'", RelativeLayout.class);
    viewTopbarLeft = view;
    // DebouncingOnClickListener lets one click through and ignores further clicks on any debounced
    // view until a runnable it posts to the main thread has run.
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
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    // line is checked as a LinearLayout, so the layout's view for this id must be one.
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", LinearLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.rlName = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    // rlSex is clickable, while tvSex, bound just above, only displays.
    view = Utils.findRequiredView(source, R.id.rl_sex, "field 'rlSex' and method 'onViewClicked'");
    target.rlSex = Utils.castView(view, R.id.rl_sex, "field 'rlSex'", RelativeLayout.class);
    viewRlSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // etIdcard and etTel are plain EditTexts; nothing here listens to their text.
    target.etIdcard = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'etIdcard'", EditText.class);
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    target.rlTel = Utils.findRequiredViewAsType(source, R.id.rl_tel, "field 'rlTel'", RelativeLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_address, "field 'rlAddress' and method 'onViewClicked'");
    target.rlAddress = Utils.castView(view, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    viewRlAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound last: if tv_comit is missing, every other field and the three earlier listeners are
    // already in place when the constructor throws.
    view = Utils.findRequiredView(source, R.id.tv_comit, "field 'tvComit' and method 'onViewClicked'");
    target.tvComit = Utils.castView(view, R.id.tv_comit, "field 'tvComit'", TextView.class);
    viewTvComit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind instead of dereferencing the nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears each of the nineteen fields set in the constructor, so the activity no longer holds
    // its views through them.
    target.topbarLeftImg = null;
    target.topbarLeftText = null;
    target.topbarLeft = null;
    target.topbarTitle = null;
    target.topbarRightImg = null;
    target.topbarRightText = null;
    target.topbarRight = null;
    target.ivImage = null;
    target.line = null;
    target.etName = null;
    target.rlName = null;
    target.tvSex = null;
    target.rlSex = null;
    target.etIdcard = null;
    target.etTel = null;
    target.rlTel = null;
    target.tvAddress = null;
    target.rlAddress = null;
    target.tvComit = null;

    // Detaching the four listeners drops the anonymous classes that capture target.
    viewTopbarLeft.setOnClickListener(null);
    viewTopbarLeft = null;
    viewRlSex.setOnClickListener(null);
    viewRlSex = null;
    viewRlAddress.setOnClickListener(null);
    viewRlAddress = null;
    viewTvComit.setOnClickListener(null);
    viewTvComit = null;

    // Set to null last; from then on, unbind throws.
    this.target = null;
  }
}
