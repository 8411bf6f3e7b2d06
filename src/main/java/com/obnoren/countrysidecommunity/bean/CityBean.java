/*
 * Area list typed by BaseModel; each row has areaId, name, superId and a boolean isSelect that
 * starts false.
 */
package com.obnoren.countrysidecommunity.bean;

import com.obnoren.countrysidecommunity.bean.base.BaseModel;

public class CityBean extends BaseModel<CityBean.RowsBean> {

    public static class RowsBean {
        public String areaId;
        public String name;
        public String superId;
        public boolean isSelect;
    }
}
