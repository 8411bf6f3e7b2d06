/*
 * Connects an InviteFriendActivity to views found under a root view: the constructor looks up each
 * required id, stores the view in the activity's field, and routes taps on the top-bar left area
 * and the confirm button to the activity's single onClick. The two clickable views are also kept
 * here so unbind can detach their listeners. unbind clears every field it set, then forgets the
 * target.
 */
package com.obnoren.countrysidecommunity.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnoren.countrysidecommunity.R;

public class InviteFriendActivity_ViewBinding<T extends InviteFriendActivity> implements Unbinder {
  protected T target;

  private View topbarLeftView;

  private View inviteFriendEnsureView;

  @UiThread
  public InviteFriendActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted description goes into the exception thrown when the id is missing from the
    // layout, so a broken layout fails here instead of later as a null field.
    view = Utils.findRequiredView(source, R.id.topbar_left, "field 'mTopbarLeft' and method 'onClick'");
    target.mTopbarLeft = Utils.castView(view, R.id.topbar_left, "field 'mTopbarLeft'", RelativeLayout.class);
    topbarLeftView = view;
    // The debounced listener drops a second tap that arrives before the first dispatch has
    // finished, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTopbarTitle = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'mTopbarTitle'", TextView.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.invite_friend_ensure, "field 'mInviteFriendEnsure' and method 'onClick'");
    target.mInviteFriendEnsure = Utils.castView(view, R.id.invite_friend_ensure, "field 'mInviteFriendEnsure'", Button.class);
    inviteFriendEnsureView = view;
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
    // Copying target into a local and failing on null makes a second unbind call throw instead of
    // passing silently.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopbarLeft = null;
    target.mTopbarTitle = null;
    target.mCode = null;
    target.mInviteFriendEnsure = null;

    topbarLeftView.setOnClickListener(null);
    topbarLeftView = null;
    inviteFriendEnsureView.setOnClickListener(null);
    inviteFriendEnsureView = null;

    this.target = null;
  }
}
