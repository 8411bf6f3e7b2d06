/*
 * Connects PersonalHomeActivity to its layout. The constructor finds each annotated view by id
 * under source, casts it to the field's type and stores it on the target. It gives the three
 * clickable views a listener that forwards to target.onClick, and keeps those three views so
 * unbind can detach their listeners. unbind reverses all of this and may run only once.
 */
package com.obnoren.countrysidecommunity.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.obnoren.countrysidecommunity.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalHomeActivity_ViewBinding<T extends PersonalHomeActivity> implements Unbinder {
    /**
     * Set by the constructor and cleared at the end of unbind, so null means the bindings are
     * already gone.
     */
    protected T target;
    /**
     * The three clickable views are held here only so unbind can remove their listeners after the
     * target's fields are nulled.
     */
    private View topbarLeftView;
    private View focusView;
    private View chatView;

    @UiThread
    public PersonalHomeActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // Fails, with the quoted description in the message, if the layout has no view with this
        // id. The view is fetched untyped first because it is needed both for the cast field and
        // for the listener.
        View view = Utils.findRequiredView(source, R.id.topbar_left, "field 'mTopbarLeft' and method 'onClick'");
        target.mTopbarLeft = Utils.castView(view, R.id.topbar_left, "field 'mTopbarLeft'", RelativeLayout.class);
        topbarLeftView = view;
        // The debouncing listener drops rapid repeat clicks and passes the view on, so the switch
        // in onClick can tell the three ids apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mTopbarTitle = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'mTopbarTitle'", TextView.class);
        target.mMineFace = Utils.findRequiredViewAsType(source, R.id.mine_face, "field 'mMineFace'", CircleImageView.class);
        target.mMineName = Utils.findRequiredViewAsType(source, R.id.mine_name, "field 'mMineName'", TextView.class);
        target.mMineFocus = Utils.findRequiredViewAsType(source, R.id.mine_focus, "field 'mMineFocus'", TextView.class);
        target.mMineFans = Utils.findRequiredViewAsType(source, R.id.mine_fans, "field 'mMineFans'", TextView.class);
        view = Utils.findRequiredView(source, R.id.focus, "field 'mFocus' and method 'onClick'");
        target.mFocus = Utils.castView(view, R.id.focus, "field 'mFocus'", TextView.class);
        focusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.chat, "field 'mChat' and method 'onClick'");
        target.mChat = Utils.castView(view, R.id.chat, "field 'mChat'", TextView.class);
        chatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mMineAddress = Utils.findRequiredViewAsType(source, R.id.mine_address, "field 'mMineAddress'", TextView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
        target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
        // These two fields are plain View, so no cast is needed and the untyped lookup is enough.
        target.mPhView1 = Utils.findRequiredView(source, R.id.ph_view1, "field 'mPhView1'");
        target.mPhRl = Utils.findRequiredViewAsType(source, R.id.ph_rl, "field 'mPhRl'", RelativeLayout.class);
        target.mPhView2 = Utils.findRequiredView(source, R.id.ph_view2, "field 'mPhView2'");
        target.mPhLl = Utils.findRequiredViewAsType(source, R.id.ph_ll, "field 'mPhLl'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws here instead of failing later on the already-nulled click views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTopbarLeft = null;
        target.mTopbarTitle = null;
        target.mMineFace = null;
        target.mMineName = null;
        target.mMineFocus = null;
        target.mMineFans = null;
        target.mFocus = null;
        target.mChat = null;
        target.mMineAddress = null;
        target.mTabLayout = null;
        target.mVp = null;
        target.mPhView1 = null;
        target.mPhRl = null;
        target.mPhView2 = null;
        target.mPhLl = null;

        // Listeners are removed so the views no longer call back into the activity, and then the
        // view references are dropped.
        topbarLeftView.setOnClickListener(null);
        topbarLeftView = null;
        focusView.setOnClickListener(null);
        focusView = null;
        chatView.setOnClickListener(null);
        chatView = null;

        this.target = null;
    }
}
