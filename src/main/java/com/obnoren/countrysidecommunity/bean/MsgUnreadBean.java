/*
 * Extends BaseModel over RowsBean, which pairs a vcType string with an int unRead.
 */
package com.obnoren.countrysidecommunity.bean;

import com.obnoren.countrysidecommunity.bean.base.BaseModel;

public class MsgUnreadBean extends BaseModel<MsgUnreadBean.RowsBean> {
    public static class RowsBean {

        public String vcType;
        public int unRead;
    }
}
