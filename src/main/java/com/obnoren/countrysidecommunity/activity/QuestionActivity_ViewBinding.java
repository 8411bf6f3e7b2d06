/*
 * Hand-written view binding for QuestionActivity, in the form of the ButterKnife binding classes
 * checked in beside it (the class had none, so ButterKnife.bind left its fields null). It fills
 * the annotated fields and routes the five click targets to target.onClick; unbind clears them.
 */
package com.obnoren.countrysidecommunity.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoren.countrysidecommunity.R;

/**
 * target keeps the activity until unbind, and null marks a cleared binding. T admits subclasses of
 * QuestionActivity.
 */
public class QuestionActivity_ViewBinding<T extends QuestionActivity> implements Unbinder {
  protected T target;

  private View viewTopbarLeft;

  /**
   * my_question, my_answer, my_collect and iv_btn have no field in target. These references are
   * the only way unbind can reach them to detach their listeners.
   */
  private View viewMyQuestion;

  private View viewMyAnswer;

  private View viewMyCollect;

  private View viewIvBtn;

  @UiThread
  public QuestionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing topbar_left, or one that is not a RelativeLayout, throws IllegalStateException
    // naming this description.
    view = Utils.findRequiredView(source, R.id.topbar_left, "field 'mTopbarLeft' and method 'onClick'");
    target.mTopbarLeft = Utils.castView(view, R.id.topbar_left, "field 'mTopbarLeft'", RelativeLayout.class);
    viewTopbarLeft = view;
    // All five click targets call the same target.onClick, which has to switch on p0's id. The
    // debouncing listener blocks a second click on any of them until its posted re-enable runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTopbarTitle = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'mTopbarTitle'", TextView.class);
    target.mQuestionRv = Utils.findRequiredViewAsType(source, R.id.question_rv, "field 'mQuestionRv'", RecyclerView.class);
    // The type check needs the SmartRefreshLayout class, so the layout must use that widget for
    // this id.
    target.mRefreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshlayout'", SmartRefreshLayout.class);
    // Only a method is bound for this id: the view is looked up without a cast and is not stored
    // in target.
    view = Utils.findRequiredView(source, R.id.my_question, "method 'onClick'");
    viewMyQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_answer, "method 'onClick'");
    viewMyAnswer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_collect, "method 'onClick'");
    viewMyCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_btn, "method 'onClick'");
    viewIvBtn = view;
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
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only four target fields exist to clear; the other clickable views were never stored in
    // target.
    target.mTopbarLeft = null;
    target.mTopbarTitle = null;
    target.mQuestionRv = null;
    target.mRefreshlayout = null;

    // Detaching all five listeners releases the anonymous classes that capture target.
    viewTopbarLeft.setOnClickListener(null);
    viewTopbarLeft = null;
    viewMyQuestion.setOnClickListener(null);
    viewMyQuestion = null;
    viewMyAnswer.setOnClickListener(null);
    viewMyAnswer = null;
    viewMyCollect.setOnClickListener(null);
    viewMyCollect = null;
    viewIvBtn.setOnClickListener(null);
    viewIvBtn = null;

    this.target = null;
  }
}
