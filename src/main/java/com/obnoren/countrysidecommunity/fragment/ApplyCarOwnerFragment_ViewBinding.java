/*
 * Connects the fragment's annotated fields to views of the inflated layout by id and routes clicks
 * on the time field and the submit button to the fragment's onClick. The constructor runs when the
 * fragment binds its layout; unbind, reached through the Unbinder the fragment stores, nulls every
 * field and removes both click listeners, and may run only once.
 */
package com.obnoren.countrysidecommunity.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnoren.countrysidecommunity.R;

public class ApplyCarOwnerFragment_ViewBinding<T extends ApplyCarOwnerFragment> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * The time-field view, kept only so unbind can remove its click listener.
   */
  private View view2131296417;

  /**
   * The submit view, kept for the same reason.
   */
  private View view2131297049;

  @UiThread
  public ApplyCarOwnerFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws with the field's description when the id is missing from the layout
    // or the view has another type.
    target.carOwnerOrigin = Utils.findRequiredViewAsType(source, R.id.car_owner_origin, "field 'carOwnerOrigin'", EditText.class);
    target.carOwnerDestination = Utils.findRequiredViewAsType(source, R.id.car_owner_destination, "field 'carOwnerDestination'", EditText.class);
    // One lookup serves both the field and the click method, so the view is found first and cast
    // separately.
    view = Utils.findRequiredView(source, R.id.car_owner_time, "field 'carOwnerTime' and method 'onClick'");
    target.carOwnerTime = Utils.castView(view, R.id.car_owner_time, "field 'carOwnerTime'", TextView.class);
    view2131296417 = view;
    // The debouncing listener drops clicks that arrive before the previous one has finished being
    // dispatched, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rgCarType = Utils.findRequiredViewAsType(source, R.id.rg_car_type, "field 'rgCarType'", RadioGroup.class);
    target.rgPeopleNum = Utils.findRequiredViewAsType(source, R.id.rg_people_num, "field 'rgPeopleNum'", RadioGroup.class);
    target.carOwnerRemarks = Utils.findRequiredViewAsType(source, R.id.car_owner_remarks, "field 'carOwnerRemarks'", EditText.class);
    target.carOwnerName = Utils.findRequiredViewAsType(source, R.id.car_owner_name, "field 'carOwnerName'", EditText.class);
    target.carOwnerTel = Utils.findRequiredViewAsType(source, R.id.car_owner_tel, "field 'carOwnerTel'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_comit, "field 'tvComit' and method 'onClick'");
    target.tvComit = Utils.castView(view, R.id.tv_comit, "field 'tvComit'", TextView.class);
    view2131297049 = view;
    // The submit button gets the same debounced forwarding, so both views share the fragment's
    // single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rbCar = Utils.findRequiredViewAsType(source, R.id.rb_car, "field 'rbCar'", RadioButton.class);
    target.rbMinibus = Utils.findRequiredViewAsType(source, R.id.rb_minibus, "field 'rbMinibus'", RadioButton.class);
    target.rbSuv = Utils.findRequiredViewAsType(source, R.id.rb_suv, "field 'rbSuv'", RadioButton.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb2'", RadioButton.class);
    target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb_3, "field 'rb3'", RadioButton.class);
    target.rb4 = Utils.findRequiredViewAsType(source, R.id.rb_4, "field 'rb4'", RadioButton.class);
    target.rb5 = Utils.findRequiredViewAsType(source, R.id.rb_5, "field 'rb5'", RadioButton.class);
    target.llCartype = Utils.findRequiredViewAsType(source, R.id.ll_cartype, "field 'llCartype'", LinearLayout.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carOwnerOrigin = null;
    target.carOwnerDestination = null;
    target.carOwnerTime = null;
    target.rgCarType = null;
    target.rgPeopleNum = null;
    target.carOwnerRemarks = null;
    target.carOwnerName = null;
    target.carOwnerTel = null;
    target.tvComit = null;
    target.rbCar = null;
    target.rbMinibus = null;
    target.rbSuv = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.rb4 = null;
    target.rb5 = null;
    target.llCartype = null;
    target.tvNum = null;

    // Removing the listeners drops their references to the fragment, which they reach through
    // target.
    view2131296417.setOnClickListener(null);
    view2131296417 = null;
    view2131297049.setOnClickListener(null);
    view2131297049 = null;
  }
}
