/*
 * Mutable holder of one string and two ints. Each value is read and written only through its own
 * getter and setter, with no checks or other logic.
 */
package com.obnoren.countrysidecommunity.bean;

public class HouseReadCountInfo {


    private String vcRes;
    private int nRes;
    private int objects;

    public String getVcRes() {
        return vcRes;
    }

    public void setVcRes(String vcRes) {
        this.vcRes = vcRes;
    }

    public int getNRes() {
        return nRes;
    }

    public void setNRes(int nRes) {
        this.nRes = nRes;
    }

    public int getObjects() {
        return objects;
    }

    public void setObjects(int objects) {
        this.objects = objects;
    }
}
