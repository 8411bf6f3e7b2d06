/*
 * Response listing department rows with a picture URL, area, order and registration time. Only
 * RowsBean is Serializable, not the outer response.
 */
package com.obnoren.countrysidecommunity.bean;

import java.io.Serializable;
import java.util.List;

public class GuideListBean {

    public int count;
    public int nRes;
    public String vcRes;
    public Object object;
    public List<RowsBean> rows;

    public static class RowsBean implements Serializable {

        public int nId;
        public String vcPicUrl;
        public String vcDeptName;
        public String vcAreaCode;
        public String vcAreaName;
        public long dtReg;
        public int nOrder;
    }
}
