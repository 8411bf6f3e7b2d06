/*
 * Response holder whose object field is a nested ObjectBean carrying one int, nCollect. The rows
 * field is untyped.
 */
package com.obnoren.countrysidecommunity.bean;

public class MyCollectByQuestionIdBean {


    public String vcRes;
    public int nRes;
    public ObjectBean object;
    public Object rows;
    public int count;

    public static class ObjectBean {

        public int nCollect;
    }
}
