/*
 * Connects JobHuntingFragment's view fields to views looked up by id in the inflated layout, and
 * routes submit-button clicks to the fragment's onClick; unbind undoes both. Each required lookup
 * throws, naming the field, if the id is absent or the view has the wrong type. The constructor
 * must run before the fragment uses its fields, and unbind can succeed only once.
 */
package com.obnoren.countrysidecommunity.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnoren.countrysidecommunity.R;

public class JobHuntingFragment_ViewBinding<T extends JobHuntingFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the submit button.
   */
  private View view2131296974;

  @UiThread
  public JobHuntingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mApplyJobTel = Utils.findRequiredViewAsType(source, R.id.apply_job_tel, "field 'mApplyJobTel'", EditText.class);
    target.mApplyJobAddress = Utils.findRequiredViewAsType(source, R.id.apply_job_address, "field 'mApplyJobAddress'", EditText.class);
    target.mJobClassifyRv = Utils.findRequiredViewAsType(source, R.id.job_classify_rv, "field 'mJobClassifyRv'", RecyclerView.class);
    target.mJobDescribe = Utils.findRequiredViewAsType(source, R.id.job_describe, "field 'mJobDescribe'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_job, "field 'mSubmitJob' and method 'onClick'");
    target.mSubmitJob = Utils.castView(view, R.id.submit_job, "field 'mSubmitJob'", Button.class);
    view2131296974 = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // does not submit twice.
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
    // A second call throws because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mApplyJobTel = null;
    target.mApplyJobAddress = null;
    target.mJobClassifyRv = null;
    target.mJobDescribe = null;
    target.mSubmitJob = null;

    // Removing the listener drops the button's last reference to target through this binding.
    view2131296974.setOnClickListener(null);
    view2131296974 = null;

    this.target = null;
  }
}
