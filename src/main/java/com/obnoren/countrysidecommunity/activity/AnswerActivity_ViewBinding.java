/*
 * Binds AnswerActivity's annotated view fields and routes its four click targets to
 * target.onClick, in the way ButterKnife binding classes do. The constructor finds each required
 * view by id under source and casts it to the field's type. It keeps the four clickable views in
 * private fields so that unbind can remove their listeners later. Each listener is a
 * DebouncingOnClickListener, which ignores a second click that arrives before the first has been
 * handled. unbind clears every field and listener and then drops target, so a second call throws.
 */
package com.obnoren.countrysidecommunity.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obnoren.countrysidecommunity.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AnswerActivity_ViewBinding<T extends AnswerActivity> implements Unbinder {
  /**
   * The activity whose fields were filled. unbind sets this to null to mark the bindings as
   * released.
   */
  protected T target;

  /**
   * The clickable views are kept here only so that unbind can detach their listeners.
   */
  private View viewTopbarLeft;

  private View viewMyAnswerCollect;

  private View viewAnswerImage;

  private View viewMyAnswer;

  /**
   * findRequiredView and findRequiredViewAsType throw if an id is missing from source. The
   * description string names the field or method in that error.
   */
  @UiThread
  public AnswerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.topbar_left, "field 'mTopbarLeft' and method 'onClick'");
    target.mTopbarLeft = Utils.castView(view, R.id.topbar_left, "field 'mTopbarLeft'", RelativeLayout.class);
    viewTopbarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTopbarTitle = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'mTopbarTitle'", TextView.class);
    target.mQuestionDetailTitle = Utils.findRequiredViewAsType(source, R.id.question_detail_title, "field 'mQuestionDetailTitle'", TextView.class);
    target.mAnswerDetailCount = Utils.findRequiredViewAsType(source, R.id.answer_detail_count, "field 'mAnswerDetailCount'", TextView.class);
    target.mQuestionDetailRv = Utils.findRequiredViewAsType(source, R.id.question_detail_rv, "field 'mQuestionDetailRv'", RecyclerView.class);
    target.mRefreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshlayout'", SmartRefreshLayout.class);
    // The collect icon is both a bound field and a click target, so it is found as a plain View,
    // kept, and then cast.
    view = Utils.findRequiredView(source, R.id.my_collect_state, "field 'mMyCollectState' and method 'onClick'");
    target.mMyCollectState = Utils.castView(view, R.id.my_collect_state, "field 'mMyCollectState'", ImageView.class);
    viewMyAnswerCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.answer_image, "field 'mAnswerImage' and method 'onClick'");
    target.mAnswerImage = Utils.castView(view, R.id.answer_image, "field 'mAnswerImage'", CircleImageView.class);
    viewAnswerImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mAnswerName = Utils.findRequiredViewAsType(source, R.id.answer_name, "field 'mAnswerName'", TextView.class);
    target.mAnswerTime = Utils.findRequiredViewAsType(source, R.id.answer_time, "field 'mAnswerTime'", TextView.class);
    // my_answer has no field in the activity; it gets only a click listener.
    view = Utils.findRequiredView(source, R.id.my_answer, "method 'onClick'");
    viewMyAnswer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases the bindings. The view fields are nulled first, then the listeners are removed and
   * the view references cleared, and target is cleared last.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a repeated call fails here instead of
    // touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTopbarLeft = null;
    target.mTopbarTitle = null;
    target.mQuestionDetailTitle = null;
    target.mAnswerDetailCount = null;
    target.mQuestionDetailRv = null;
    target.mRefreshlayout = null;
    target.mMyCollectState = null;
    target.mAnswerImage = null;
    target.mAnswerName = null;
    target.mAnswerTime = null;

    viewTopbarLeft.setOnClickListener(null);
    viewTopbarLeft = null;
    viewMyAnswerCollect.setOnClickListener(null);
    viewMyAnswerCollect = null;
    viewAnswerImage.setOnClickListener(null);
    viewAnswerImage = null;
    viewMyAnswer.setOnClickListener(null);
    viewMyAnswer = null;

    this.target = null;
  }
}
