/*
 * Holds one string, which LoginFragment posts on EventBus to MainActivity.
 */
package com.obnoren.countrysidecommunity.bean.eventbusbean;

public class MainMessageEvent {

    private String mMainMsg;

    public MainMessageEvent(String msg) {
        this.mMainMsg = msg;
    }

    public String getmMainMsg() {
        return mMainMsg;
    }
}
