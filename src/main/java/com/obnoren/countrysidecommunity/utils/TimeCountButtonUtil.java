/*
 * Counts down on a button, showing the whole seconds left and blocking clicks. When the timer
 * ends, the button re-enables and offers to fetch the code again.
 */
package com.obnoren.countrysidecommunity.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

public class TimeCountButtonUtil extends CountDownTimer {

    private Context mContext;

    private Button btn;

    public TimeCountButtonUtil(Context context, long ticks, long countDownInterval, Button button) {
        // Total length is ticks times interval, so 60 ticks of 1000 ms run 60 seconds.
        super(ticks * countDownInterval, countDownInterval);
        mContext = context;
        btn = button;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onTick(long millisUntilFinished) {
        btn.setClickable(false);//防止重复点击
        btn.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        btn.setText("重新获取验证码");
        btn.setClickable(true);//重新获得点击
    }

}
