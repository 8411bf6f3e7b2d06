/*
 * Connects each @BindView field of HelpPoolNuitPeopleActicity to its view, looked up by id under
 * the given source view. unbind later clears those fields again. ButterKnife.bind in the
 * activity's onCreate creates this object, so the fields are set before initTitle or initData use
 * them.
 */
package com.obnoren.countrysidecommunity.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnoren.countrysidecommunity.R;

public class HelpPoolNuitPeopleActicity_ViewBinding<T extends HelpPoolNuitPeopleActicity> implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public HelpPoolNuitPeopleActicity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the stated type; otherwise it fails with an
    // exception that names the field.
    target.topbarLeftImg = Utils.findRequiredViewAsType(source, R.id.topbar_left_img, "field 'topbarLeftImg'", ImageButton.class);
    target.topbarLeftText = Utils.findRequiredViewAsType(source, R.id.topbar_left_text, "field 'topbarLeftText'", TextView.class);
    target.topbarLeft = Utils.findRequiredViewAsType(source, R.id.topbar_left, "field 'topbarLeft'", RelativeLayout.class);
    target.topbarTitle = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'topbarTitle'", TextView.class);
    target.topbarRightImg = Utils.findRequiredViewAsType(source, R.id.topbar_right_img, "field 'topbarRightImg'", ImageButton.class);
    target.topbarRightText = Utils.findRequiredViewAsType(source, R.id.topbar_right_text, "field 'topbarRightText'", TextView.class);
    target.topbarRight = Utils.findRequiredViewAsType(source, R.id.topbar_right, "field 'topbarRight'", RelativeLayout.class);
    target.topbarLine = Utils.findRequiredViewAsType(source, R.id.topbar_line, "field 'topbarLine'", LinearLayout.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.rvView = Utils.findRequiredViewAsType(source, R.id.rv_view, "field 'rvView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call is rejected rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topbarLeftImg = null;
    target.topbarLeftText = null;
    target.topbarLeft = null;
    target.topbarTitle = null;
    target.topbarRightImg = null;
    target.topbarRightText = null;
    target.topbarRight = null;
    target.topbarLine = null;
    target.tvNum = null;
    target.rvView = null;

    // Dropping the target lets a later unbind detect the cleared state.
    this.target = null;
  }
}
