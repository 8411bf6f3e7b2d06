package com.obnoren.countrysidecommunity.bean;

/**
 * One day of the sign-in week: its number, the gold it gives and whether it is signed (nStatus 1).
 */
public class MakeTaskSingInBean {

    private int day;
    private int integral;
    private int nStatus;

    public MakeTaskSingInBean(int day, int integral, int nStatus) {
        this.day = day;
        this.integral = integral;
        this.nStatus = nStatus;
    }

    public int getDay() {
        return day;
    }

    public int getIntegral() {
        return integral;
    }

    public int getnStatus() {
        return nStatus;
    }
}
