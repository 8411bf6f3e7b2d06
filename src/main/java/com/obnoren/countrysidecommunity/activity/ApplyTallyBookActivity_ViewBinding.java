/*
 * Connects an ApplyTallyBookActivity to the views in its layout. The constructor looks up each
 * required view under a given root, stores it in the activity's fields, and sends clicks on five
 * of them to the activity's single onClick(View) handler. unbind() reverses this: it nulls the
 * activity's fields, detaches the five click listeners and drops the target. It may run only once
 * per binding, because a second call finds target null and throws.
 */
package com.obnoren.countrysidecommunity.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnoren.countrysidecommunity.R;

public class ApplyTallyBookActivity_ViewBinding<T extends ApplyTallyBookActivity> implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind() sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Each view… field keeps a clickable view only so unbind() can remove its listener later. These
   * fields are assigned in the constructor and cleared in unbind().
   */
  private View view2131296403;

  private View view2131296353;

  private View view2131296352;

  private View view2131296497;

  private View view2131297015;

  @UiThread
  public ApplyTallyBookActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field if the id is
    // absent from the layout or the view has another type. A layout that drops one of these ids
    // fails here instead of leaving a null field.
    target.mApplyBookRvType = Utils.findRequiredViewAsType(source, R.id.apply_book_rv_type, "field 'mApplyBookRvType'", RecyclerView.class);
    target.mApplyRbIncome = Utils.findRequiredViewAsType(source, R.id.apply_rb_income, "field 'mApplyRbIncome'", RadioButton.class);
    target.mApplyRbSpend = Utils.findRequiredViewAsType(source, R.id.apply_rb_spend, "field 'mApplyRbSpend'", RadioButton.class);
    target.mTallyBookRg = Utils.findRequiredViewAsType(source, R.id.tally_book_rg, "field 'mTallyBookRg'", RadioGroup.class);
    // Views that need both a field and a click handler are found once as a plain View and then
    // cast. That way the same instance gets the listener and is kept for unbind().
    view = Utils.findRequiredView(source, R.id.btn_publish, "field 'mBtnPublish' and method 'onClick'");
    target.mBtnPublish = Utils.castView(view, R.id.btn_publish, "field 'mBtnPublish'", Button.class);
    view2131296403 = view;
    // Every listener forwards to the same target.onClick, which must tell the views apart by id.
    // The debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mApplyTallyBookFree = Utils.findRequiredViewAsType(source, R.id.apply_tally_book_free, "field 'mApplyTallyBookFree'", EditText.class);
    view = Utils.findRequiredView(source, R.id.apply_tally_book_select_time, "field 'mApplyTallyBookSelectTime' and method 'onClick'");
    target.mApplyTallyBookSelectTime = Utils.castView(view, R.id.apply_tally_book_select_time, "field 'mApplyTallyBookSelectTime'", TextView.class);
    view2131296353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mApplyTallyBookNote = Utils.findRequiredViewAsType(source, R.id.apply_tally_book_note, "field 'mApplyTallyBookNote'", EditText.class);
    target.mApplyBookRvPic = Utils.findRequiredViewAsType(source, R.id.apply_book_rv_pic, "field 'mApplyBookRvPic'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.apply_tally_book_see_pic, "field 'mApplyTallyBookSeePic' and method 'onClick'");
    target.mApplyTallyBookSeePic = Utils.castView(view, R.id.apply_tally_book_see_pic, "field 'mApplyTallyBookSeePic'", TextView.class);
    view2131296352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSeePicLl = Utils.findRequiredViewAsType(source, R.id.see_pic_ll, "field 'mSeePicLl'", LinearLayout.class);
    // Bound without a cast, so any View type is accepted for this id.
    target.mSeePicDownView = Utils.findRequiredView(source, R.id.see_pic_down_view, "field 'mSeePicDownView'");
    view = Utils.findRequiredView(source, R.id.del, "field 'mDel' and method 'onClick'");
    target.mDel = Utils.castView(view, R.id.del, "field 'mDel'", TextView.class);
    view2131296497 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back area gets only a click handler and no activity field, so unbind() only detaches its
    // listener.
    view = Utils.findRequiredView(source, R.id.topbar_left, "method 'onClick'");
    view2131297015 = view;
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
    // Reading into a local first lets the null check reject a second unbind before any field is
    // touched.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mApplyBookRvType = null;
    target.mApplyRbIncome = null;
    target.mApplyRbSpend = null;
    target.mTallyBookRg = null;
    target.mBtnPublish = null;
    target.mApplyTallyBookFree = null;
    target.mApplyTallyBookSelectTime = null;
    target.mApplyTallyBookNote = null;
    target.mApplyBookRvPic = null;
    target.mApplyTallyBookSeePic = null;
    target.mSeePicLl = null;
    target.mSeePicDownView = null;
    target.mDel = null;

    // Removing each listener breaks the link from the view back to the activity that the anonymous
    // listener holds.
    view2131296403.setOnClickListener(null);
    view2131296403 = null;
    view2131296353.setOnClickListener(null);
    view2131296353 = null;
    view2131296352.setOnClickListener(null);
    view2131296352 = null;
    view2131296497.setOnClickListener(null);
    view2131296497 = null;
    view2131297015.setOnClickListener(null);
    view2131297015 = null;

    // Clearing target last marks the binding as spent, so any later unbind() throws.
    this.target = null;
  }
}
