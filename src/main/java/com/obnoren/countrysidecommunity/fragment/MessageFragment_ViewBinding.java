/*
 * Connects a MessageFragment to its inflated layout: it finds three unread-count TextViews and
 * three LinearLayout rows by id, stores them in the fragment's fields, and sends clicks on those
 * rows and on an extra ll_message view to the fragment's single onViewClicked(View). The
 * constructor runs against an already inflated source view. unbind reverses the wiring by nulling
 * the fragment's fields and detaching every listener, and it works once only.
 */
package com.obnoren.countrysidecommunity.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnoren.countrysidecommunity.R;

public class MessageFragment_ViewBinding<T extends MessageFragment> implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept in this binding as well, so unbind can detach their listeners after
   * the fragment's fields are cleared.
   */
  private View llSystemMsgView;

  private View llVillageMsgView;

  private View llForumMsgView;

  private View llMessageView;

  @UiThread
  public MessageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvUnreadSystem = Utils.findRequiredViewAsType(source, R.id.tv_unread_system, "field 'tvUnreadSystem'", TextView.class);
    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string
    // names the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.ll_system_msg, "field 'llSystemMsg' and method 'onViewClicked'");
    target.llSystemMsg = Utils.castView(view, R.id.ll_system_msg, "field 'llSystemMsg'", LinearLayout.class);
    llSystemMsgView = view;
    // The debouncing listener drops a second click that arrives before the first is handled, so a
    // fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUnreadVillage = Utils.findRequiredViewAsType(source, R.id.tv_unread_village, "field 'tvUnreadVillage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_village_msg, "field 'llVillageMsg' and method 'onViewClicked'");
    target.llVillageMsg = Utils.castView(view, R.id.ll_village_msg, "field 'llVillageMsg'", LinearLayout.class);
    llVillageMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUnreadForum = Utils.findRequiredViewAsType(source, R.id.tv_unread_forum, "field 'tvUnreadForum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_forum_msg, "field 'llForumMsg' and method 'onViewClicked'");
    target.llForumMsg = Utils.castView(view, R.id.ll_forum_msg, "field 'llForumMsg'", LinearLayout.class);
    llForumMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_message has no field on the fragment and is bound only for clicks, so unbind has nothing
    // to null on the target for it.
    view = Utils.findRequiredView(source, R.id.ll_message, "method 'onViewClicked'");
    llMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind finds target already null and throws instead of touching views that
    // were released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvUnreadSystem = null;
    target.llSystemMsg = null;
    target.tvUnreadVillage = null;
    target.llVillageMsg = null;
    target.tvUnreadForum = null;
    target.llForumMsg = null;

    llSystemMsgView.setOnClickListener(null);
    llSystemMsgView = null;
    llVillageMsgView.setOnClickListener(null);
    llVillageMsgView = null;
    llForumMsgView.setOnClickListener(null);
    llForumMsgView = null;
    llMessageView.setOnClickListener(null);
    llMessageView = null;

    this.target = null;
  }
}
