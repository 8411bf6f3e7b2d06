package com.obnoren.countrysidecommunity.bean.eventbusbean;

public class MainMessageEvent {

    private String mMainMsg;

    public MainMessageEvent(String Msg) {
        this.mMainMsg = Msg;
    }

    public String getmMainMsg() {
        return mMainMsg;
    }
}
