/*
 * Carries one string message, given at construction and replaceable through its setter; nothing
 * else is stored.
 */
package com.obnoren.countrysidecommunity.bean.eventbusbean;

public class HomeMessageEvent {

    private String mMainMsg;

    public HomeMessageEvent(String msg) {
        this.mMainMsg = msg;
    }

    public String getmMainMsg() {
        return mMainMsg;
    }

    public void setmMainMsg(String mMainMsg) {
        this.mMainMsg = mMainMsg;
    }
}
