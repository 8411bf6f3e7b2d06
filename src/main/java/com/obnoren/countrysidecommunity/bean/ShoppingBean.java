/*
 * Extends BaseModel over RowsBean, a Serializable item made of public fields with no logic.
 */
package com.obnoren.countrysidecommunity.bean;

import com.obnoren.countrysidecommunity.bean.base.BaseModel;

import java.io.Serializable;
import java.util.List;

public class ShoppingBean extends BaseModel<ShoppingBean.RowsBean> {


    public static class RowsBean implements Serializable {

        public int nId;
        public int nUserId;
        public String vcStoreName;
        public String vcAreaCode;
        public String vcAreaName;
        public String vcAddr;
        public String vcLinkTel;
        public String vcIDNo;
        public String vcType;
        public String vcOpenTime;
        /**
         * The map coordinates are held as strings, not numbers, so any arithmetic on them needs
         * parsing first.
         */
        public String vcMapLat;
        public String vcMapLon;
        public int nStatus;
        public int nReading;
        public String vcContent;
        public int nDynamics;
        public long dtReg;
        public String vcPicUrl;
        /**
         * A list of strings kept beside the single vcPicUrl string. Nothing keeps the two fields
         * in step.
         */
        public List<String> vcPicUrls;

    }
}
