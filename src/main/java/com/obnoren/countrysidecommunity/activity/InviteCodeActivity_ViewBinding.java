/*
 * ButterKnife binding for InviteCodeActivity. It fills the four view fields by id. Both the back
 * area and the confirm button call the same onClick(View), which tells them apart by view id.
 * unbind() nulls the fields, removes both listeners and can run only once.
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

public class InviteCodeActivity_ViewBinding<T extends InviteCodeActivity> implements Unbinder {
  protected T target;

  /**
   * The back-area view, kept so unbind() can remove its listener.
   */
  private View view2131297015;

  /**
   * The confirm-button view, kept for the same reason.
   */
  private View view2131296610;

  @UiThread
  public InviteCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.topbar_left, "field 'mTopbarLeft' and method 'onClick'");
    target.mTopbarLeft = Utils.castView(view, R.id.topbar_left, "field 'mTopbarLeft'", RelativeLayout.class);
    view2131297015 = view;
    // Passes the clicked view so onClick(View) can switch on its id. Rapid repeat clicks are
    // collapsed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTopbarTitle = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'mTopbarTitle'", TextView.class);
    target.mInviteCodeInput = Utils.findRequiredViewAsType(source, R.id.invite_code_input, "field 'mInviteCodeInput'", EditText.class);
    // Looked up once and used as both the mInviteCodeEnsure field and the second click source.
    view = Utils.findRequiredView(source, R.id.invite_code_ensure, "field 'mInviteCodeEnsure' and method 'onClick'");
    target.mInviteCodeEnsure = Utils.castView(view, R.id.invite_code_ensure, "field 'mInviteCodeEnsure'", Button.class);
    view2131296610 = view;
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
    // target is nulled at the end, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopbarLeft = null;
    target.mTopbarTitle = null;
    target.mInviteCodeInput = null;
    target.mInviteCodeEnsure = null;

    // Both listeners are detached before the view references are dropped.
    view2131297015.setOnClickListener(null);
    view2131297015 = null;
    view2131296610.setOnClickListener(null);
    view2131296610 = null;

    this.target = null;
  }
}
