/*
 * Wires the views of ApplyCarOwnerActivity. The constructor looks up each bound id in the given
 * root view, casts it to the field's type and assigns it into the activity. For the six clickable
 * ids it also installs a listener that forwards to the activity's OnClick. unbind reverses this by
 * nulling the activity's fields and detaching those listeners, after which the binding cannot be
 * used again. Because every lookup is required, construction must happen after the activity's
 * layout has been set.
 */
package com.obnoren.countrysidecommunity.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnoren.countrysidecommunity.R;

public class ApplyCarOwnerActivity_ViewBinding<T extends ApplyCarOwnerActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which marks the binding as spent.
   */
  protected T target;

  /**
   * Clickable views are kept here so unbind can still remove their listeners after the activity's
   * fields are cleared.
   */
  private View topbarLeftView;

  private View carOwnerTimeView;

  private View carOwnerSeatView;

  private View carOwnerModelsView;

  private View carOwnerWayNoteView;

  private View carOwnerApplyView;

  @UiThread
  public ApplyCarOwnerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused holder for each view that needs both a field assignment and a click listener.
    View view;
    target.topbarLeftImg = Utils.findRequiredViewAsType(source, R.id.topbar_left_img, "field 'topbarLeftImg'", ImageButton.class);
    target.topbarLeftText = Utils.findRequiredViewAsType(source, R.id.topbar_left_text, "field 'topbarLeftText'", TextView.class);
    // Looked up as a plain View first so the same instance can be cast into the field, saved for
    // unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.topbar_left, "field 'topbarLeft' and method 'OnClick'");
    target.topbarLeft = Utils.castView(view, R.id.topbar_left, "field 'topbarLeft'", RelativeLayout.class);
    topbarLeftView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a fast double tap reaches
    // OnClick once; the passed view's id selects the branch there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // These views only receive a field; their clicks are not routed to the activity.
    target.topbarTitle = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'topbarTitle'", TextView.class);
    target.topbarRightImg = Utils.findRequiredViewAsType(source, R.id.topbar_right_img, "field 'topbarRightImg'", ImageButton.class);
    target.topbarRightText = Utils.findRequiredViewAsType(source, R.id.topbar_right_text, "field 'topbarRightText'", TextView.class);
    target.topbarRight = Utils.findRequiredViewAsType(source, R.id.topbar_right, "field 'topbarRight'", RelativeLayout.class);
    target.carOwnerOrigin = Utils.findRequiredViewAsType(source, R.id.car_owner_origin, "field 'carOwnerOrigin'", EditText.class);
    target.carOwnerDestination = Utils.findRequiredViewAsType(source, R.id.car_owner_destination, "field 'carOwnerDestination'", EditText.class);
    target.pcRnDepartTime = Utils.findRequiredViewAsType(source, R.id.pc_rn_depart_time, "field 'pcRnDepartTime'", ImageView.class);
    // The time, seat and model views forward clicks that open the matching picker dialog.
    view = Utils.findRequiredView(source, R.id.car_owner_time, "field 'carOwnerTime' and method 'OnClick'");
    target.carOwnerTime = Utils.castView(view, R.id.car_owner_time, "field 'carOwnerTime'", TextView.class);
    carOwnerTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.pcRnSeat = Utils.findRequiredViewAsType(source, R.id.pc_rn_seat, "field 'pcRnSeat'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.car_owner_seat, "field 'carOwnerSeat' and method 'OnClick'");
    target.carOwnerSeat = Utils.castView(view, R.id.car_owner_seat, "field 'carOwnerSeat'", TextView.class);
    carOwnerSeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.pcRnCarType = Utils.findRequiredViewAsType(source, R.id.pc_rn_car_type, "field 'pcRnCarType'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.car_owner_models, "field 'carOwnerModels' and method 'OnClick'");
    target.carOwnerModels = Utils.castView(view, R.id.car_owner_models, "field 'carOwnerModels'", TextView.class);
    carOwnerModelsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.pcRnMiddleWay1 = Utils.findRequiredViewAsType(source, R.id.pc_rn_middle_way1, "field 'pcRnMiddleWay1'", ImageView.class);
    target.carOwnerWayOne = Utils.findRequiredViewAsType(source, R.id.car_owner_way_one, "field 'carOwnerWayOne'", EditText.class);
    target.pcRnMiddleWay2 = Utils.findRequiredViewAsType(source, R.id.pc_rn_middle_way2, "field 'pcRnMiddleWay2'", ImageView.class);
    target.carOwnerWayTwo = Utils.findRequiredViewAsType(source, R.id.car_owner_way_two, "field 'carOwnerWayTwo'", EditText.class);
    target.pcRnContactName = Utils.findRequiredViewAsType(source, R.id.pc_rn_contact_name, "field 'pcRnContactName'", ImageView.class);
    // The note view's click leads, through OnClick, to the note screen started for a result.
    view = Utils.findRequiredView(source, R.id.car_owner_way_note, "field 'carOwnerWayNote' and method 'OnClick'");
    target.carOwnerWayNote = Utils.castView(view, R.id.car_owner_way_note, "field 'carOwnerWayNote'", TextView.class);
    carOwnerWayNoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.pcRnContactName1 = Utils.findRequiredViewAsType(source, R.id.pc_rn_contact_name1, "field 'pcRnContactName1'", ImageView.class);
    target.carOwnerWayName = Utils.findRequiredViewAsType(source, R.id.car_owner_way_name, "field 'carOwnerWayName'", EditText.class);
    target.pcRnPhone = Utils.findRequiredViewAsType(source, R.id.pc_rn_phone, "field 'pcRnPhone'", ImageView.class);
    target.carOwnerWayPhone = Utils.findRequiredViewAsType(source, R.id.car_owner_way_phone, "field 'carOwnerWayPhone'", EditText.class);
    // The submit button's listener is the only route into the activity's validation and request.
    view = Utils.findRequiredView(source, R.id.car_owner_apply, "field 'carOwnerApply' and method 'OnClick'");
    target.carOwnerApply = Utils.castView(view, R.id.car_owner_apply, "field 'carOwnerApply'", Button.class);
    carOwnerApplyView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field drops the activity's references to the view tree.
    target.topbarLeftImg = null;
    target.topbarLeftText = null;
    target.topbarLeft = null;
    target.topbarTitle = null;
    target.topbarRightImg = null;
    target.topbarRightText = null;
    target.topbarRight = null;
    target.carOwnerOrigin = null;
    target.carOwnerDestination = null;
    target.pcRnDepartTime = null;
    target.carOwnerTime = null;
    target.pcRnSeat = null;
    target.carOwnerSeat = null;
    target.pcRnCarType = null;
    target.carOwnerModels = null;
    target.pcRnMiddleWay1 = null;
    target.carOwnerWayOne = null;
    target.pcRnMiddleWay2 = null;
    target.carOwnerWayTwo = null;
    target.pcRnContactName = null;
    target.carOwnerWayNote = null;
    target.pcRnContactName1 = null;
    target.carOwnerWayName = null;
    target.pcRnPhone = null;
    target.carOwnerWayPhone = null;
    target.carOwnerApply = null;

    // Listeners are detached so the views stop holding the anonymous listeners, which capture the
    // activity.
    topbarLeftView.setOnClickListener(null);
    topbarLeftView = null;
    carOwnerTimeView.setOnClickListener(null);
    carOwnerTimeView = null;
    carOwnerSeatView.setOnClickListener(null);
    carOwnerSeatView = null;
    carOwnerModelsView.setOnClickListener(null);
    carOwnerModelsView = null;
    carOwnerWayNoteView.setOnClickListener(null);
    carOwnerWayNoteView = null;
    carOwnerApplyView.setOnClickListener(null);
    carOwnerApplyView = null;

    // Cleared last so that a repeated unbind fails at the check above.
    this.target = null;
  }
}
