/*
 * ButterKnife binding for PayResultActivity. Its constructor looks up seven top-bar views in the
 * source view and stores them in the activity's fields. unbind later nulls those fields and drops
 * the activity reference, so each binding instance can be released once.
 */
package com.obnoren.countrysidecommunity.wxapi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnoren.countrysidecommunity.R;

public class PayResultActivity_ViewBinding<T extends PayResultActivity> implements Unbinder {
    protected T target;

    /**
     * Must run on the UI thread because it touches the view hierarchy. The activity's fields must
     * be non-private so they can be assigned from here.
     */
    @UiThread
    public PayResultActivity_ViewBinding(T target, View source) {
        this.target = target;

        // ButterKnife throws if a required id is absent from the layout or the view has a
        // different type, so a layout change breaks binding here rather than later.
        target.topbarLeftImg = Utils.findRequiredViewAsType(source, R.id.topbar_left_img, "field 'topbarLeftImg'", ImageButton.class);
        target.topbarLeftText = Utils.findRequiredViewAsType(source, R.id.topbar_left_text, "field 'topbarLeftText'", TextView.class);
        target.topbarLeft = Utils.findRequiredViewAsType(source, R.id.topbar_left, "field 'topbarLeft'", RelativeLayout.class);
        target.topbarTitle = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'topbarTitle'", TextView.class);
        target.topbarRightImg = Utils.findRequiredViewAsType(source, R.id.topbar_right_img, "field 'topbarRightImg'", ImageButton.class);
        target.topbarRightText = Utils.findRequiredViewAsType(source, R.id.topbar_right_text, "field 'topbarRightText'", TextView.class);
        target.topbarRight = Utils.findRequiredViewAsType(source, R.id.topbar_right, "field 'topbarRight'", RelativeLayout.class);
    }

    /**
     * Subclasses overriding unbind must call super so these fields are still cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here, because target was set to null at the end of the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.topbarLeftImg = null;
        target.topbarLeftText = null;
        target.topbarLeft = null;
        target.topbarTitle = null;
        target.topbarRightImg = null;
        target.topbarRightText = null;
        target.topbarRight = null;

        // Clearing the reference releases the activity and arms the repeated-unbind check above.
        this.target = null;
    }
}
