/*
 * Connects a PublishMessage to its views. The constructor assigns the title-bar, input and submit
 * fields, and wires both topbar_left and tv_comit to onViewClicked, which tells them apart by id.
 * unbind clears every field and both listeners, and may run only once.
 */
package com.obnoren.countrysidecommunity.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnoren.countrysidecommunity.R;

public class PublishMessage_ViewBinding<T extends PublishMessage> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach the back-area click listener.
   */
  private View topbarLeftView;

  /**
   * Kept only so that unbind can detach the submit click listener.
   */
  private View tvComitView;

  @UiThread
  public PublishMessage_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming the quoted field if the id is missing from the layout or the view
    // has a different type.
    target.topbarLeftImg = Utils.findRequiredViewAsType(source, R.id.topbar_left_img, "field 'topbarLeftImg'", ImageButton.class);
    target.topbarLeftText = Utils.findRequiredViewAsType(source, R.id.topbar_left_text, "field 'topbarLeftText'", TextView.class);
    // Fetched as a plain View because it serves both as the field value and as the click source.
    view = Utils.findRequiredView(source, R.id.topbar_left, "field 'topbarLeft' and method 'onViewClicked'");
    target.topbarLeft = Utils.castView(view, R.id.topbar_left, "field 'topbarLeft'", RelativeLayout.class);
    topbarLeftView = view;
    // Debounced: repeat taps before the first is dispatched are dropped, which matters most for
    // the submit button below.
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
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // Same pattern as topbar_left. Because of the debouncing, a quick double tap on submit sends
    // one request, not two.
    view = Utils.findRequiredView(source, R.id.tv_comit, "field 'tvComit' and method 'onViewClicked'");
    target.tvComit = Utils.castView(view, R.id.tv_comit, "field 'tvComit'", TextView.class);
    tvComitView = view;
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
    // target is nulled at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields frees the views even if the activity object lives on.
    target.topbarLeftImg = null;
    target.topbarLeftText = null;
    target.topbarLeft = null;
    target.topbarTitle = null;
    target.topbarRightImg = null;
    target.topbarRightText = null;
    target.topbarRight = null;
    target.etTitle = null;
    target.etContent = null;
    target.tvComit = null;

    // Both listeners hold target, so each is removed before its view reference is dropped.
    topbarLeftView.setOnClickListener(null);
    topbarLeftView = null;
    tvComitView.setOnClickListener(null);
    tvComitView = null;

    this.target = null;
  }
}
