/*
 * Extends BaseModel over RowsBean, a plain item made of public fields. dtReg is a long, while the
 * ids are ints.
 */
package com.obnoren.countrysidecommunity.bean;

import com.obnoren.countrysidecommunity.bean.base.BaseModel;

public class StoreCommentBean extends BaseModel<StoreCommentBean.RowsBean> {


    public static class RowsBean {

        public int nId;
        public int nStoreId;
        public int nUserId;
        public long dtReg;
        public String vcContent;
        public String vcNickName;
        public String vcHeadURL;

    }
}
