/*
 * Binds BlindDateDetailActivity's fields to views found under a root view, and sends clicks on the
 * back area, the R.id.blind_date_love image and the R.id.send_message view to the activity's
 * onClick(View). The constructor does every lookup up front, so a layout missing any of these ids
 * fails at bind time. unbind() nulls the fields, detaches the three listeners and clears the
 * target. It may be called only once.
 */
package com.obnoren.countrysidecommunity.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.obnoren.countrysidecommunity.R;

public class BlindDateDetailActivity_ViewBinding<T extends BlindDateDetailActivity> implements Unbinder {
  /**
   * Cleared by unbind(). A null value afterwards marks the binding as spent.
   */
  protected T target;

  /**
   * Each view… field keeps a clickable view only so unbind() can detach its listener.
   */
  private View view2131297015;

  private View view2131296366;

  private View view2131296930;

  @UiThread
  public BlindDateDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Found once as a plain View and then cast, so the same instance that becomes the field also
    // gets the listener.
    view = Utils.findRequiredView(source, R.id.topbar_left, "field 'mTopbarLeft' and method 'onClick'");
    target.mTopbarLeft = Utils.castView(view, R.id.topbar_left, "field 'mTopbarLeft'", RelativeLayout.class);
    view2131297015 = view;
    // Each listener forwards to the shared onClick, which switches on the view id. The debouncing
    // base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTopbarTitle = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'mTopbarTitle'", TextView.class);
    target.mTopbarLine = Utils.findRequiredViewAsType(source, R.id.topbar_line, "field 'mTopbarLine'", LinearLayout.class);
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // missing or the view is of another type.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.mImageView, "field 'mImageView'", ImageView.class);
    target.mBlindDateName = Utils.findRequiredViewAsType(source, R.id.blind_date_name, "field 'mBlindDateName'", TextView.class);
    target.mBlindDateInfo = Utils.findRequiredViewAsType(source, R.id.blind_date_info, "field 'mBlindDateInfo'", TextView.class);
    // The love image is both an activity field and a click source, so it is handled like the back
    // area.
    view = Utils.findRequiredView(source, R.id.blind_date_love, "field 'mBlindDateLove' and method 'onClick'");
    target.mBlindDateLove = Utils.castView(view, R.id.blind_date_love, "field 'mBlindDateLove'", ImageView.class);
    view2131296366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The content view must be an ExpandableTextView from the expandable text library, not a plain
    // TextView, or the cast fails here.
    target.mBlindDateContent = Utils.findRequiredViewAsType(source, R.id.blind_date_content, "field 'mBlindDateContent'", ExpandableTextView.class);
    target.mBlindDateWechat = Utils.findRequiredViewAsType(source, R.id.blind_date_wechat, "field 'mBlindDateWechat'", TextView.class);
    target.mBlindDateTel = Utils.findRequiredViewAsType(source, R.id.blind_date_tel, "field 'mBlindDateTel'", TextView.class);
    target.mBlindDateImgRv = Utils.findRequiredViewAsType(source, R.id.blind_date_img_rv, "field 'mBlindDateImgRv'", RecyclerView.class);
    target.mBlindDateTitle1 = Utils.findRequiredViewAsType(source, R.id.blind_date_title1, "field 'mBlindDateTitle1'", TextView.class);
    target.mBlindDateTitle2 = Utils.findRequiredViewAsType(source, R.id.blind_date_title2, "field 'mBlindDateTitle2'", TextView.class);
    // send_message has no activity field. It is kept here only for its listener.
    view = Utils.findRequiredView(source, R.id.send_message, "method 'onClick'");
    view2131296930 = view;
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
    // A second unbind() throws here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopbarLeft = null;
    target.mTopbarTitle = null;
    target.mTopbarLine = null;
    target.mImageView = null;
    target.mBlindDateName = null;
    target.mBlindDateInfo = null;
    target.mBlindDateLove = null;
    target.mBlindDateContent = null;
    target.mBlindDateWechat = null;
    target.mBlindDateTel = null;
    target.mBlindDateImgRv = null;
    target.mBlindDateTitle1 = null;
    target.mBlindDateTitle2 = null;

    // Detaching the listeners removes, from these views, the anonymous listeners' reference to the
    // activity.
    view2131297015.setOnClickListener(null);
    view2131297015 = null;
    view2131296366.setOnClickListener(null);
    view2131296366 = null;
    view2131296930.setOnClickListener(null);
    view2131296930 = null;

    // Clearing the target last means the null check above rejects every later call.
    this.target = null;
  }
}
