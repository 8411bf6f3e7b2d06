/*
 * Response listing advertisement rows, each with a title, picture URL, content, order, area and a
 * bUse field, alongside count, nRes and vcRes.
 */
package com.obnoren.countrysidecommunity.bean;

import java.util.List;

public class AdvertiseBean {

    public int count;
    public int nRes;
    public String vcRes;
    public Object object;
    public List<RowsBean> rows;

    public static class RowsBean {

        public int bUse;
        public int nOrder;
        public String vcTitle;
        public String vcPicUrl;
        public String vcContent;
        public int nId;
        public long dtReg;
        public String vcAreaCode;
        public String vcAreaName;
    }
}
