/*
 * BaseModel-typed list of Serializable rows, each holding only an id, an area code and a
 * department name.
 */
package com.obnoren.countrysidecommunity.bean;

import com.obnoren.countrysidecommunity.bean.base.BaseModel;

import java.io.Serializable;

public class HelpPoolNuitInfo extends BaseModel<HelpPoolNuitInfo.RowsBean> {

    public static class RowsBean implements Serializable{

        public int nId;
        public String vcAreaCode;
        public String vcDeptName;
    }
}
