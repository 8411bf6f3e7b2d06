/*
 * Extends BaseModel over RowsBean, a plain item made of public fields with no logic.
 */
package com.obnoren.countrysidecommunity.bean;

import com.obnoren.countrysidecommunity.bean.base.BaseModel;

import java.util.List;

public class NewsBean extends BaseModel<NewsBean.RowsBean> {


    public static class RowsBean {

        public String vcTitle;
        public String vcUserName;
        public String vcIconUrl;
        public int nId;
        public int nReading;
        public int nComment;
        /**
         * Held as a long, unlike the other numeric fields, which are ints. The images list is null
         * until something sets it.
         */
        public long dtReg;
        public List<String> images;

    }
}
