/*
 * Ties ConvenienceProcessActivity's top-bar back button, title and grid RecyclerView to their
 * layout views and routes back-button clicks to the activity's onClick(View); unbind() clears the
 * fields and the listener again.
 */
package com.obnoren.countrysidecommunity.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnoren.countrysidecommunity.R;

public class ConvenienceProcessActivity_ViewBinding<T extends ConvenienceProcessActivity> implements Unbinder {
    protected T target;
    private View topbarLeftView;

    @UiThread
    public ConvenienceProcessActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Only topbar_left gets a listener and a saved View field, because it is the one bound
        // view with a click method.
        view = Utils.findRequiredView(source, R.id.topbar_left, "field 'mTopbarLeft' and method 'onClick'");
        target.mTopbarLeft = Utils.castView(view, R.id.topbar_left, "field 'mTopbarLeft'", RelativeLayout.class);
        topbarLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTopbarTitle = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'mTopbarTitle'", TextView.class);
        target.mConProRv = Utils.findRequiredViewAsType(source, R.id.con_pro_rv, "field 'mConProRv'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind() already ran; the exception stops the code below from
        // dereferencing the cleared topbarLeftView.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTopbarLeft = null;
        target.mTopbarTitle = null;
        target.mConProRv = null;

        // Removing the listener drops the view's reference to the listener that holds target.
        topbarLeftView.setOnClickListener(null);
        topbarLeftView = null;

        this.target = null;
    }
}
