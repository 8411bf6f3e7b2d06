/*
 * Binds CarpoolingNoteActivity's top bar, note field, counter and done button. Clicks on the left
 * area and on the button both go to the same onViewClicked with the clicked view, and the activity
 * switches on its id. unbind nulls the fields, detaches both listeners and clears target last.
 */
package com.obnoren.countrysidecommunity.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnoren.countrysidecommunity.R;

public class CarpoolingNoteActivity_ViewBinding<T extends CarpoolingNoteActivity> implements Unbinder {
  protected T target;

  private View topbarLeftView;

  private View btnNoteSureView;

  @UiThread
  public CarpoolingNoteActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.topbar_left, "field 'topbarLeft' and method 'onViewClicked'");
    target.topbarLeft = Utils.castView(view, R.id.topbar_left, "field 'topbarLeft'", RelativeLayout.class);
    topbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so the shared handler can tell its two sources apart by id.
        target.onViewClicked(p0);
      }
    });
    target.topbarTitle = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'topbarTitle'", TextView.class);
    target.etNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'etNote'", EditText.class);
    target.tvNoteCount = Utils.findRequiredViewAsType(source, R.id.tv_note_count, "field 'tvNoteCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_note_sure, "field 'btnNoteSure' and method 'onViewClicked'");
    target.btnNoteSure = Utils.castView(view, R.id.btn_note_sure, "field 'btnNoteSure'", Button.class);
    btnNoteSureView = view;
    // This listener is debouncing too, so a fast second tap on done does not set the result and
    // finish twice.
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
    // Guards against a second unbind, since target is set to null only at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topbarLeft = null;
    target.topbarTitle = null;
    target.etNote = null;
    target.tvNoteCount = null;
    target.btnNoteSure = null;

    // The listeners are detached through the kept view references, because the activity's fields
    // were already nulled above.
    topbarLeftView.setOnClickListener(null);
    topbarLeftView = null;
    btnNoteSureView.setOnClickListener(null);
    btnNoteSureView = null;

    this.target = null;
  }
}
