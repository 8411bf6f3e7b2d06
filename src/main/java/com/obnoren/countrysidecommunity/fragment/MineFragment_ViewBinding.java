package com.obnoren.countrysidecommunity.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;
import com.obnoren.countrysidecommunity.R;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  protected T target;

  private View mineFaceView;

  private View tvCopyView;

  private View ivTaskView;

  private View loginOutView;

  private View llRequestView;

  private View ivFriendView;

  private View focusFansView;

  private View llReleaseRecordView;

  private View llSuggestionView;

  private View llSuggestion1View;

  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mine_face, "field 'mMineFace' and method 'onViewClicked'");
    target.mMineFace = Utils.castView(view, R.id.mine_face, "field 'mMineFace'", CircleImageView.class);
    mineFaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMineName = Utils.findRequiredViewAsType(source, R.id.mine_name, "field 'mMineName'", TextView.class);
    target.mFocus = Utils.findRequiredViewAsType(source, R.id.focus, "field 'mFocus'", TextView.class);
    target.mFans = Utils.findRequiredViewAsType(source, R.id.fans, "field 'mFans'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onViewClicked'");
    target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    tvCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_task, "field 'ivTask' and method 'onViewClicked'");
    target.ivTask = Utils.castView(view, R.id.iv_task, "field 'ivTask'", ImageView.class);
    ivTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mNGold = Utils.findRequiredViewAsType(source, R.id.nGold, "field 'mNGold'", TextView.class);
    target.tvWelcomecode = Utils.findRequiredViewAsType(source, R.id.tv_welcomecode, "field 'tvWelcomecode'", TextView.class);
    target.setting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'setting'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_out, "field 'loginOut' and method 'onViewClicked'");
    target.loginOut = Utils.castView(view, R.id.login_out, "field 'loginOut'", TextView.class);
    loginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_request, "field 'llRequest' and method 'onViewClicked'");
    target.llRequest = Utils.castView(view, R.id.ll_request, "field 'llRequest'", LinearLayout.class);
    llRequestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llAboutus = Utils.findRequiredViewAsType(source, R.id.ll_aboutus, "field 'llAboutus'", LinearLayout.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_friend, "method 'onViewClicked'");
    ivFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.focus_fans, "method 'onViewClicked'");
    focusFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_release_record, "method 'onViewClicked'");
    llReleaseRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_suggestion, "method 'onViewClicked'");
    llSuggestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_suggestion_1, "method 'onViewClicked'");
    llSuggestion1View = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMineFace = null;
    target.mMineName = null;
    target.mFocus = null;
    target.mFans = null;
    target.tvCopy = null;
    target.ivTask = null;
    target.mNGold = null;
    target.tvWelcomecode = null;
    target.setting = null;
    target.loginOut = null;
    target.llRequest = null;
    target.llAboutus = null;
    target.ll = null;

    mineFaceView.setOnClickListener(null);
    mineFaceView = null;
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
    ivTaskView.setOnClickListener(null);
    ivTaskView = null;
    loginOutView.setOnClickListener(null);
    loginOutView = null;
    llRequestView.setOnClickListener(null);
    llRequestView = null;
    ivFriendView.setOnClickListener(null);
    ivFriendView = null;
    focusFansView.setOnClickListener(null);
    focusFansView = null;
    llReleaseRecordView.setOnClickListener(null);
    llReleaseRecordView = null;
    llSuggestionView.setOnClickListener(null);
    llSuggestionView = null;
    llSuggestion1View.setOnClickListener(null);
    llSuggestion1View = null;

    this.target = null;
  }
}
