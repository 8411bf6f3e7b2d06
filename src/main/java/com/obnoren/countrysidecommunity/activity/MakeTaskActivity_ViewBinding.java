/*
 * Binds MakeTaskActivity's status view, back button, sign-in button and two RecyclerViews. Taps on
 * the back and sign-in buttons go to its onClick(View), which switches on the view id. unbind
 * nulls those fields, detaches both listeners and clears the target, so it may run only once.
 */
package com.obnoren.countrysidecommunity.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnoren.countrysidecommunity.R;

public class MakeTaskActivity_ViewBinding<T extends MakeTaskActivity> implements Unbinder {
  protected T target;

  private View view2131296753;

  private View view2131296757;

  @UiThread
  public MakeTaskActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // No cast is needed because mViewStatue is declared as a plain View.
    target.mViewStatue = Utils.findRequiredView(source, R.id.view_statue, "field 'mViewStatue'");
    View view = Utils.findRequiredView(source, R.id.make_task_back, "field 'mMakeTaskBack' and method 'onClick'");
    target.mMakeTaskBack = Utils.castView(view, R.id.make_task_back, "field 'mMakeTaskBack'", ImageView.class);
    view2131296753 = view;
    // Debounced: a second tap that lands before the main thread re-enables clicks is dropped, so a
    // fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSingInRv = Utils.findRequiredViewAsType(source, R.id.sing_in_rv, "field 'mSingInRv'", RecyclerView.class);
    target.mTaskRv = Utils.findRequiredViewAsType(source, R.id.task_rv, "field 'mTaskRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.make_task_sign_in, "field 'mMakeTaskSignIn' and method 'onClick'");
    target.mMakeTaskSignIn = Utils.castView(view, R.id.make_task_sign_in, "field 'mMakeTaskSignIn'", TextView.class);
    view2131296757 = view;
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
    // A second unbind throws because the first one nulls this.target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mViewStatue = null;
    target.mMakeTaskBack = null;
    target.mSingInRv = null;
    target.mTaskRv = null;
    target.mMakeTaskSignIn = null;

    // Detaching the listeners removes their captured target from views that may still be alive.
    view2131296753.setOnClickListener(null);
    view2131296753 = null;
    view2131296757.setOnClickListener(null);
    view2131296757 = null;

    this.target = null;
  }
}
