/*
 * Response whose object carries the income and expense totals as strings, next to the common count
 * and result fields.
 */
package com.obnoren.countrysidecommunity.bean;

public class AccountTotalBean {

    public Object rows;
    public int count;
    public int nRes;
    public String vcRes;
    public ObjectBean object;

    public static class ObjectBean {
        public String InComeTotal;
        public String OutComeTotal;
    }
}
