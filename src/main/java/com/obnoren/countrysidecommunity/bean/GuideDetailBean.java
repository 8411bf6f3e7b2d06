/*
 * Response listing detail rows, each with a title, content text, a registration time, its own nId
 * and an nGuideId field.
 */
package com.obnoren.countrysidecommunity.bean;

import java.util.List;

public class GuideDetailBean {

    public int count;
    public int nRes;
    public String vcRes;
    public Object object;
    public List<RowsBean> rows;

    public static class RowsBean {

        public int nId;
        public int nGuideId;
        public String vcTitle;
        public String vcContent;
        public long dtReg;
    }
}
