/*
 * Extends BaseModel with RowsBean as its type argument and implements Serializable. The nested
 * RowsBean also implements Serializable, and all its fields are primitives or strings, so its
 * instances can be written with Java serialization.
 */
package com.obnoren.countrysidecommunity.bean;

import com.obnoren.countrysidecommunity.bean.base.BaseModel;

import java.io.Serializable;

public class MsgGroupBean extends BaseModel<MsgGroupBean.RowsBean> implements Serializable {

    public static class RowsBean implements Serializable {


        public int nID;
        public String vcType;
        public String vcTitle;
        public String vcContent;
        public String vcStates;
        public String vcUserId;
        public long dtReg;
        public String vcRegister;

    }
}
