/*
 * The "+" menu of the bottom bar, shown by MainActivity.showMenuDialogFragment as a sheet at the
 * bottom of the screen. It offers the publishing screens: a post, second-hand goods, a job, a
 * carpool application, a blind-date profile, a question, a shop, a village notice and a
 * help-the-poor record. Picking one closes the menu and opens that screen, or the login screen
 * when the user is logged out. Cancel just closes it.
 */
package com.obnoren.countrysidecommunity.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obnoren.countrysidecommunity.App;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.activity.ApplyBlindDateActivity;
import com.obnoren.countrysidecommunity.activity.ApplyCarpoolSelectActivity;
import com.obnoren.countrysidecommunity.activity.ApplyShopActivity;
import com.obnoren.countrysidecommunity.activity.HelpPoolPublishActivity;
import com.obnoren.countrysidecommunity.activity.LoginActivity;
import com.obnoren.countrysidecommunity.activity.PublishActivity;
import com.obnoren.countrysidecommunity.activity.PublishJobActivity;
import com.obnoren.countrysidecommunity.activity.PublishMessage;
import com.obnoren.countrysidecommunity.activity.PublishPostActivity;
import com.obnoren.countrysidecommunity.activity.ReleaseQuestionActivity;

public class MenuDialogFragment extends DialogFragment {

    Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_menu_screen, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A full-width sheet at the bottom, as the area dialog is shown.
        Window win = getDialog().getWindow();
        win.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.main_menu_animStyle);
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(params);
    }

    @OnClick({R.id.menu_post, R.id.menu_goods, R.id.menu_job, R.id.menu_carpool, R.id.menu_blind_date,
            R.id.menu_question, R.id.menu_shop, R.id.menu_notice, R.id.menu_help_pool, R.id.menu_close})
    public void onViewClicked(View view) {
        Class<?> target = null;
        switch (view.getId()) {
            case R.id.menu_post:
                target = PublishPostActivity.class;
                break;
            case R.id.menu_goods:
                target = PublishActivity.class;
                break;
            case R.id.menu_job:
                target = PublishJobActivity.class;
                break;
            case R.id.menu_carpool:
                target = ApplyCarpoolSelectActivity.class;
                break;
            case R.id.menu_blind_date:
                target = ApplyBlindDateActivity.class;
                break;
            case R.id.menu_question:
                target = ReleaseQuestionActivity.class;
                break;
            case R.id.menu_shop:
                target = ApplyShopActivity.class;
                break;
            case R.id.menu_notice:
                target = PublishMessage.class;
                break;
            case R.id.menu_help_pool:
                target = HelpPoolPublishActivity.class;
                break;
            case R.id.menu_close:
                break;
        }
        if (target != null) {
            // Every one of them publishes as the logged-in user.
            startActivity(new Intent(getActivity(), App.loginState ? target : LoginActivity.class));
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
