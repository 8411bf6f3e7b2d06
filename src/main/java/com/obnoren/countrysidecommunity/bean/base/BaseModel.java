package com.obnoren.countrysidecommunity.bean.base;

import java.util.List;

/**
 * The envelope of every server answer: nRes (1 = success), vcRes (the message to show), and the
 * payload either as one object or as a page of rows with the total count.
 */
public class BaseModel<T> {

    public int nRes;
    public String vcRes;
    public T object;
    public List<T> rows;
    public int count;

    public int getnRes() {
        return nRes;
    }

    public String getVcRes() {
        return vcRes;
    }

    public T getObject() {
        return object;
    }

    public List<T> getRows() {
        return rows;
    }

    public boolean isSuccess() {
        return nRes == 1;
    }
}
