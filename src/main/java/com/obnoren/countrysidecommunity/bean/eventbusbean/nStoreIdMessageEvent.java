/*
 * Carries one int value, given at construction and changeable through its setter; there is no
 * no-argument constructor.
 */
package com.obnoren.countrysidecommunity.bean.eventbusbean;

public class nStoreIdMessageEvent {
    private int nStoreId;

    public nStoreIdMessageEvent(int nStoreId) {
        this.nStoreId = nStoreId;
    }

    public int getnStoreId() {
        return nStoreId;
    }

    public void setnStoreId(int nStoreId) {
        this.nStoreId = nStoreId;
    }
}
