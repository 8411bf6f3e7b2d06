/*
 * Hand-written view binding for PublishPostActivity, in the form of the ButterKnife binding
 * classes checked in beside it (the class had none, so ButterKnife.bind left its fields null). It
 * fills the annotated fields and routes the three click targets to target.OnClick; unbind clears
 * them.
 */
package com.obnoren.countrysidecommunity.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnoren.countrysidecommunity.R;

/**
 * target is set until unbind, and its null value marks a cleared binding. T lets subclasses of
 * PublishPostActivity reuse this class.
 */
public class PublishPostActivity_ViewBinding<T extends PublishPostActivity> implements Unbinder {
  protected T target;

  private View viewTitleBack;

  private View viewTitleSend;

  /**
   * Held apart from target.selectArea so unbind can still detach the listener after that field is
   * nulled.
   */
  private View viewSelectArea;

  @UiThread
  public PublishPostActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException with this description if title_back is missing, or if castView
    // finds it is not a TextView.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'OnClick'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", TextView.class);
    viewTitleBack = view;
    // Title back, send and the area picker all go to target.OnClick, which must branch on p0's id.
    // The debouncing listener lets only one click through until its posted re-enable runs on the
    // main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_send, "field 'titleSend' and method 'OnClick'");
    target.titleSend = Utils.castView(view, R.id.title_send, "field 'titleSend'", TextView.class);
    viewTitleSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The two EditTexts and the RecyclerView are fields only; no listener is set on them here.
    target.postTitle = Utils.findRequiredViewAsType(source, R.id.post_title, "field 'postTitle'", EditText.class);
    target.postContent = Utils.findRequiredViewAsType(source, R.id.post_content, "field 'postContent'", EditText.class);
    target.rlAdd = Utils.findRequiredViewAsType(source, R.id.rl_add, "field 'rlAdd'", RecyclerView.class);
    // Bound last, so if select_area is missing, the fields above are already set on target when
    // the constructor throws.
    view = Utils.findRequiredView(source, R.id.select_area, "field 'selectArea' and method 'OnClick'");
    target.selectArea = Utils.castView(view, R.id.select_area, "field 'selectArea'", TextView.class);
    viewSelectArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBack = null;
    target.titleSend = null;
    target.postTitle = null;
    target.postContent = null;
    target.rlAdd = null;
    target.selectArea = null;

    // Removing the three listeners frees the anonymous classes that capture target.
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
    viewTitleSend.setOnClickListener(null);
    viewTitleSend = null;
    viewSelectArea.setOnClickListener(null);
    viewSelectArea = null;

    this.target = null;
  }
}
