/*
 * Connects ChangeInformationActivity's view fields to the views in its layout and sends clicks on
 * four of them to the activity's onViewClicked(View). The constructor looks up six views by id in
 * the source view and assigns each to the matching target field. For the four clickable views it
 * also keeps the View in a field of its own and installs a debouncing click listener. unbind()
 * undoes both steps, so it must come after the constructor and may run only once.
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

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Generic over T so that a subclass of the activity can reuse these bindings; target stays set
 * until unbind() clears it, and a null target is how a second unbind() is detected.
 */
public class ChangeInformationActivity_ViewBinding<T extends ChangeInformationActivity> implements Unbinder {
    protected T target;
    private View topbarLeftView;
    private View mineFaceView;
    private View mineSureView;
    private View tvMyhometownView;

    @UiThread
    public ChangeInformationActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from source, and the quoted text names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.topbar_left, "field 'mTopbarLeft' and method 'onViewClicked'");
        target.mTopbarLeft = Utils.castView(view, R.id.topbar_left, "field 'mTopbarLeft'", RelativeLayout.class);
        topbarLeftView = view;
        // Each listener passes the clicked view itself, so onViewClicked must tell the four views
        // apart by their ids.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTopbarTitle = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'mTopbarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mine_face, "field 'mMineFace' and method 'onViewClicked'");
        target.mMineFace = Utils.castView(view, R.id.mine_face, "field 'mMineFace'", CircleImageView.class);
        mineFaceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mMineNickname = Utils.findRequiredViewAsType(source, R.id.mine_nickname, "field 'mMineNickname'", EditText.class);
        view = Utils.findRequiredView(source, R.id.mine_sure, "field 'mMineSure' and method 'onViewClicked'");
        target.mMineSure = Utils.castView(view, R.id.mine_sure, "field 'mMineSure'", Button.class);
        mineSureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_myhometown, "field 'tvMyhometown' and method 'onViewClicked'");
        target.tvMyhometown = Utils.castView(view, R.id.tv_myhometown, "field 'tvMyhometown'", TextView.class);
        tvMyhometownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target is null only after a completed unbind(), so a second call fails here instead of
        // working on views already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTopbarLeft = null;
        target.mTopbarTitle = null;
        target.mMineFace = null;
        target.mMineNickname = null;
        target.mMineSure = null;
        target.tvMyhometown = null;

        // Listeners are removed before the saved views are dropped, so the views stop holding the
        // anonymous listeners that reference target.
        topbarLeftView.setOnClickListener(null);
        topbarLeftView = null;
        mineFaceView.setOnClickListener(null);
        mineFaceView = null;
        mineSureView.setOnClickListener(null);
        mineSureView = null;
        tvMyhometownView.setOnClickListener(null);
        tvMyhometownView = null;

        this.target = null;
    }
}
