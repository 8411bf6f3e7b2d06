/*
 * Hand-written view binding for TallyBookActivity, in the form of the ButterKnife binding classes
 * checked in beside it (the class had none, so ButterKnife.bind left its fields null). It fills
 * the annotated fields and routes the three click targets to target.onClick; unbind clears them.
 */
package com.obnoren.countrysidecommunity.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoren.countrysidecommunity.R;

/**
 * Fills eight fields of TallyBookActivity from the root view. It sends clicks on topbar_left,
 * iv_btn and tally_book_select_year to target.onClick, passing the clicked view so the handler can
 * tell the three apart by id.
 */
public class TallyBookActivity_ViewBinding<T extends TallyBookActivity> implements Unbinder {
  protected T target;

  /**
   * These three view fields are kept only so unbind can detach the click listeners, which hold a
   * reference to target.
   */
  private View viewTopbarLeft;

  private View viewIvBtn;

  private View viewTallyBookSelectYear;

  @UiThread
  public TallyBookActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field in the message, if the id is absent from the layout or
    // the view has another type.
    target.mTallyBookIncome = Utils.findRequiredViewAsType(source, R.id.tally_book_income, "field 'mTallyBookIncome'", TextView.class);
    target.mTallyBookSpend = Utils.findRequiredViewAsType(source, R.id.tally_book_spend, "field 'mTallyBookSpend'", TextView.class);
    target.mRbSpend = Utils.findRequiredViewAsType(source, R.id.rb_spend, "field 'mRbSpend'", RadioButton.class);
    target.mRbIncome = Utils.findRequiredViewAsType(source, R.id.rb_income, "field 'mRbIncome'", RadioButton.class);
    target.mTallyBookRg = Utils.findRequiredViewAsType(source, R.id.tally_book_rg, "field 'mTallyBookRg'", RadioGroup.class);
    target.mSelectYearText = Utils.findRequiredViewAsType(source, R.id.select_year_text, "field 'mSelectYearText'", TextView.class);
    target.mTallyBookRv = Utils.findRequiredViewAsType(source, R.id.tally_book_rv, "field 'mTallyBookRv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // This view is found without being stored on target; it is used only for its click. The
    // description string appears only in the lookup's error message.
    view = Utils.findRequiredView(source, R.id.topbar_left, "method 'onClick'");
    viewTopbarLeft = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, so a double
    // tap does not open things twice.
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
    view = Utils.findRequiredView(source, R.id.tally_book_select_year, "method 'onClick'");
    viewTallyBookSelectYear = view;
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
    // After the first unbind, target is null, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTallyBookIncome = null;
    target.mTallyBookSpend = null;
    target.mRbSpend = null;
    target.mRbIncome = null;
    target.mTallyBookRg = null;
    target.mSelectYearText = null;
    target.mTallyBookRv = null;
    target.mRefreshLayout = null;

    // Listeners are removed before the references are dropped, so the views no longer reach a
    // destroyed activity through the captured target.
    viewTopbarLeft.setOnClickListener(null);
    viewTopbarLeft = null;
    viewIvBtn.setOnClickListener(null);
    viewIvBtn = null;
    viewTallyBookSelectYear.setOnClickListener(null);
    viewTallyBookSelectYear = null;

    this.target = null;
  }
}
