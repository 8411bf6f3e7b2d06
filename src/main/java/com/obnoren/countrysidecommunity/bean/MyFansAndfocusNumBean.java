/*
 * Response holder whose object field is an ObjectBean with two ints, nFans and nfocus. The rows
 * field is an untyped Object.
 */
package com.obnoren.countrysidecommunity.bean;

public class MyFansAndfocusNumBean {

    public String vcRes;
    public int nRes;
    public ObjectBean object;
    public Object rows;
    public int count;

    public static class ObjectBean {

        public int nFans;
        public int nfocus;
    }
}
