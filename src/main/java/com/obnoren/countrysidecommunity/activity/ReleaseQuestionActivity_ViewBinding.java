/*
 * ButterKnife binding for ReleaseQuestionActivity. The constructor finds the top-bar container,
 * the title text and the question input in the source view and stores them in the target's fields.
 * It also sends clicks on the back container and the submit button to target.onClick through
 * debouncing listeners. unbind clears those fields and detaches the listeners through the views
 * kept here.
 */
package com.obnoren.countrysidecommunity.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnoren.countrysidecommunity.R;

public class ReleaseQuestionActivity_ViewBinding<T extends ReleaseQuestionActivity> implements Unbinder {
  protected T target;

  /**
   * The back container is kept so unbind can remove its click listener.
   */
  private View view2131297015;

  /**
   * The submit button is kept for the same reason. It has no field on the target, so this is its
   * only reference.
   */
  private View view2131296975;

  @UiThread
  public ReleaseQuestionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The description string names
    // the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.topbar_left, "field 'mTopbarLeft' and method 'onClick'");
    target.mTopbarLeft = Utils.castView(view, R.id.topbar_left, "field 'mTopbarLeft'", RelativeLayout.class);
    view2131297015 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTopbarTitle = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'mTopbarTitle'", TextView.class);
    target.mReleaseQuestionTitle = Utils.findRequiredViewAsType(source, R.id.release_question_title, "field 'mReleaseQuestionTitle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_question, "method 'onClick'");
    view2131296975 = view;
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
    // Because target is set to null at the end, a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopbarLeft = null;
    target.mTopbarTitle = null;
    target.mReleaseQuestionTitle = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    view2131297015.setOnClickListener(null);
    view2131297015 = null;
    view2131296975.setOnClickListener(null);
    view2131296975 = null;

    this.target = null;
  }
}
