/*
 * Response holder whose object field is an ObjectBean with one int, isFocus.
 */
package com.obnoren.countrysidecommunity.bean;

public class getFacusSatusBean {


    public Object rows;
    public String vcRes;
    public int nRes;
    public int count;
    public ObjectBean object;

    public static class ObjectBean {

        public int isFocus;
    }
}
