/*
 * Connects ApplyPassengerActivity's @BindView fields to the views found by id under source. It
 * also routes clicks on five of those views to the activity's OnClick through
 * DebouncingOnClickListener. The constructor runs once per binding, and unbind reverses all of it.
 * The clickable views are kept in their own fields so their listeners can still be removed after
 * the activity's fields are cleared. A second unbind call throws.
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

public class ApplyPassengerActivity_ViewBinding<T extends ApplyPassengerActivity> implements Unbinder {
    /**
     * Set to null by unbind. Its being null is the check that the bindings were already cleared.
     */
    protected T target;

    /**
     * Kept so unbind can detach the click listeners without reading the target's fields, which it
     * nulls first.
     */
    private View topbarLeftView;
    private View passengerTimeView;
    private View passengerSeatView;
    private View passengerNoteView;
    private View passengerApplyView;
    @UiThread
    public ApplyPassengerActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Throws if the id is missing under source or the view has the wrong type. The quoted text
        // names the field in that error.
        target.topbarLeftImg = Utils.findRequiredViewAsType(source, R.id.topbar_left_img, "field 'topbarLeftImg'", ImageButton.class);
        target.topbarLeftText = Utils.findRequiredViewAsType(source, R.id.topbar_left_text, "field 'topbarLeftText'", TextView.class);
        // A view that is both a field and a click source is looked up once, then cast separately.
        // Its description also names OnClick, so a missing view reports both uses.
        View view = Utils.findRequiredView(source, R.id.topbar_left, "field 'topbarLeft' and method 'OnClick'");
        target.topbarLeft = Utils.castView(view, R.id.topbar_left, "field 'topbarLeft'", RelativeLayout.class);
        topbarLeftView = view;
        // Repeated clicks are filtered before doClick forwards the clicked view to the target's
        // OnClick. OnClick then switches on the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.topbarTitle = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'topbarTitle'", TextView.class);
        target.topbarRightImg = Utils.findRequiredViewAsType(source, R.id.topbar_right_img, "field 'topbarRightImg'", ImageButton.class);
        target.topbarRightText = Utils.findRequiredViewAsType(source, R.id.topbar_right_text, "field 'topbarRightText'", TextView.class);
        target.topbarRight = Utils.findRequiredViewAsType(source, R.id.topbar_right, "field 'topbarRight'", RelativeLayout.class);
        target.passengerOrigin = Utils.findRequiredViewAsType(source, R.id.passenger_origin, "field 'passengerOrigin'", EditText.class);
        target.passengerDestination = Utils.findRequiredViewAsType(source, R.id.passenger_destination, "field 'passengerDestination'", EditText.class);
        target.pcRnDepartTime = Utils.findRequiredViewAsType(source, R.id.pc_rn_depart_time, "field 'pcRnDepartTime'", ImageView.class);
        // The local view variable is reused for each clickable view, and its value is saved in the
        // matching field right after the cast.
        view = Utils.findRequiredView(source, R.id.passenger_time, "field 'passengerTime' and method 'OnClick'");
        target.passengerTime = Utils.castView(view, R.id.passenger_time, "field 'passengerTime'", TextView.class);
        passengerTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.pcRnSeat = Utils.findRequiredViewAsType(source, R.id.pc_rn_seat, "field 'pcRnSeat'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.passenger_seat, "field 'passengerSeat' and method 'OnClick'");
        target.passengerSeat = Utils.castView(view, R.id.passenger_seat, "field 'passengerSeat'", TextView.class);
        passengerSeatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.pcRnContactName = Utils.findRequiredViewAsType(source, R.id.pc_rn_contact_name, "field 'pcRnContactName'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.passenger_note, "field 'passengerNote' and method 'OnClick'");
        target.passengerNote = Utils.castView(view, R.id.passenger_note, "field 'passengerNote'", TextView.class);
        passengerNoteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.pcRnContactName1 = Utils.findRequiredViewAsType(source, R.id.pc_rn_contact_name1, "field 'pcRnContactName1'", ImageView.class);
        target.passengerName = Utils.findRequiredViewAsType(source, R.id.passenger_name, "field 'passengerName'", EditText.class);
        target.pcRnPhone = Utils.findRequiredViewAsType(source, R.id.pc_rn_phone, "field 'pcRnPhone'", ImageView.class);
        target.passengerPhone = Utils.findRequiredViewAsType(source, R.id.passenger_phone, "field 'passengerPhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.passenger_apply, "field 'passengerApply' and method 'OnClick'");
        target.passengerApply = Utils.castView(view, R.id.passenger_apply, "field 'passengerApply'", Button.class);
        passengerApplyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // Bound as a plain View with no cast, so any view type with this id is accepted.
        target.statusBarHeight = Utils.findRequiredView(source, R.id.status_bar_height, "field 'statusBarHeight'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against double unbinding, since target is nulled at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields releases the activity's references to the view hierarchy.
        target.topbarLeftImg = null;
        target.topbarLeftText = null;
        target.topbarLeft = null;
        target.topbarTitle = null;
        target.topbarRightImg = null;
        target.topbarRightText = null;
        target.topbarRight = null;
        target.passengerOrigin = null;
        target.passengerDestination = null;
        target.pcRnDepartTime = null;
        target.passengerTime = null;
        target.pcRnSeat = null;
        target.passengerSeat = null;
        target.pcRnContactName = null;
        target.passengerNote = null;
        target.pcRnContactName1 = null;
        target.passengerName = null;
        target.pcRnPhone = null;
        target.passengerPhone = null;
        target.passengerApply = null;
        target.statusBarHeight = null;

        // Removing the listeners ends the views' references to the target, which the anonymous
        // listeners capture.
        topbarLeftView.setOnClickListener(null);
        topbarLeftView = null;
        passengerTimeView.setOnClickListener(null);
        passengerTimeView = null;
        passengerSeatView.setOnClickListener(null);
        passengerSeatView = null;
        passengerNoteView.setOnClickListener(null);
        passengerNoteView = null;
        passengerApplyView.setOnClickListener(null);
        passengerApplyView = null;

        // Marks this binding as cleared for the check above.
        this.target = null;
    }
}
