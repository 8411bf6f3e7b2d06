/*
 * Extends BaseModel over RowsBean, a flat item made of public fields with no logic.
 */
package com.obnoren.countrysidecommunity.bean;

import com.obnoren.countrysidecommunity.bean.base.BaseModel;

public class PoolPersonBean extends BaseModel<PoolPersonBean.RowsBean> {
    public static class RowsBean {

        public int nId;
        public String vcName;
        public int bSex;
        /**
         * nAge is declared as a String, while nHelper and bSex are ints, so code reading nAge must
         * treat it as text.
         */
        public String nAge;
        public String vcAddr;
        public String vcReason;
        public String vcAreaCode;
        public int nHelper;
        public String vcStatus;
    }
}
