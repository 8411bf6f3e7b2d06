package com.obnoren.countrysidecommunity.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnoren.countrysidecommunity.R;

public class MenuDialogFragment_ViewBinding<T extends MenuDialogFragment> implements Unbinder {
  protected T target;

  private View menuPostView;

  private View menuGoodsView;

  private View menuJobView;

  private View menuCarpoolView;

  private View menuBlindDateView;

  private View menuQuestionView;

  private View menuShopView;

  private View menuNoticeView;

  private View menuHelpPoolView;

  private View menuCloseView;

  @UiThread
  public MenuDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.menu_post, "method 'onViewClicked'");
    menuPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_goods, "method 'onViewClicked'");
    menuGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_job, "method 'onViewClicked'");
    menuJobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_carpool, "method 'onViewClicked'");
    menuCarpoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_blind_date, "method 'onViewClicked'");
    menuBlindDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_question, "method 'onViewClicked'");
    menuQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_shop, "method 'onViewClicked'");
    menuShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_notice, "method 'onViewClicked'");
    menuNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_help_pool, "method 'onViewClicked'");
    menuHelpPoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_close, "method 'onViewClicked'");
    menuCloseView = view;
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

    menuPostView.setOnClickListener(null);
    menuPostView = null;
    menuGoodsView.setOnClickListener(null);
    menuGoodsView = null;
    menuJobView.setOnClickListener(null);
    menuJobView = null;
    menuCarpoolView.setOnClickListener(null);
    menuCarpoolView = null;
    menuBlindDateView.setOnClickListener(null);
    menuBlindDateView = null;
    menuQuestionView.setOnClickListener(null);
    menuQuestionView = null;
    menuShopView.setOnClickListener(null);
    menuShopView = null;
    menuNoticeView.setOnClickListener(null);
    menuNoticeView = null;
    menuHelpPoolView.setOnClickListener(null);
    menuHelpPoolView = null;
    menuCloseView.setOnClickListener(null);
    menuCloseView = null;

    this.target = null;
  }
}
