/*
 * Account-list response: the common count, nRes and vcRes fields plus rows of entries.
 * TallyBookAdapter reads each entry's vcType, vcMemo, dtReg, vcIncome and mFee. Both classes are
 * Serializable.
 */
package com.obnoren.countrysidecommunity.bean;

import java.io.Serializable;
import java.util.List;

public class AccountBean implements Serializable {

    public List<RowsBean> rows;
    public int count;
    public int nRes;
    public String vcRes;
    public Object object;

    public static class RowsBean implements Serializable{

        public String mFee;
        public long dtReg;
        public String vcType;
        public int nUserId;
        public int nId;
        public String vcMemo;
        public String vcPicUrl;
        public String vcIncome;
        public List<String> vcPicUrls;
    }
}
