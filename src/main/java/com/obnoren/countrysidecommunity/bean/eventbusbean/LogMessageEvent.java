/*
 * Carries one string value, which stays null until the setter is called because no constructor
 * sets it.
 */
package com.obnoren.countrysidecommunity.bean.eventbusbean;

public class LogMessageEvent {

    private String dtFlow;

    public String getDtFlow() {
        return dtFlow;
    }

    public void setDtFlow(String dtFlow) {
        this.dtFlow = dtFlow;
    }

}
