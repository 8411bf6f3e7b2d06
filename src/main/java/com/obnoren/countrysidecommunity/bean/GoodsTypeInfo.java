/*
 * Goods-type list typed by BaseModel. Its Serializable rows have the same fields as
 * DictionaryBean.RowsBean, minus the isSelect flag.
 */
package com.obnoren.countrysidecommunity.bean;

import com.obnoren.countrysidecommunity.bean.base.BaseModel;

import java.io.Serializable;

public class GoodsTypeInfo extends BaseModel<GoodsTypeInfo.RowsBean> implements Serializable{

    public static class RowsBean implements Serializable{

        public int nId;
        public String vcJobKind;
        public int nOrder;
        public String vcDCName;
        public String vcDCClass;
        public String vcImgURL;
    }
}
