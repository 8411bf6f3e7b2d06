/*
 * Attaches an InviteFriendImageActivity to its top-bar and image views: the constructor resolves
 * each id under the source view into the activity's fields and sends taps on the top-bar left area
 * to the activity's onClick through a debounced listener. Only that clickable view is remembered,
 * because unbind needs it to remove the listener. unbind nulls the three fields, detaches the
 * listener and drops the target; a second call throws.
 */
package com.obnoren.countrysidecommunity.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnoren.countrysidecommunity.R;

public class InviteFriendImageActivity_ViewBinding<T extends InviteFriendImageActivity> implements Unbinder {
  protected T target;

  private View topbarLeftView;

  @UiThread
  public InviteFriendImageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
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
    // The image view has no listener, so it is found and cast in one step and not kept here.
    target.mInviteFriendImage = Utils.findRequiredViewAsType(source, R.id.invite_friend_image, "field 'mInviteFriendImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopbarLeft = null;
    target.mTopbarTitle = null;
    target.mInviteFriendImage = null;

    topbarLeftView.setOnClickListener(null);
    topbarLeftView = null;

    this.target = null;
  }
}
