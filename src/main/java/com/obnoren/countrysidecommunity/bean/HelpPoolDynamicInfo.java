/*
 * BaseModel-typed list of content rows. Each row has a single vcPicUrl plus a vcPicUrls list, a
 * cadre id and name, a department id and name, an area code and a registration time.
 */
package com.obnoren.countrysidecommunity.bean;

import com.obnoren.countrysidecommunity.bean.base.BaseModel;

import java.util.List;

public class HelpPoolDynamicInfo extends BaseModel<HelpPoolDynamicInfo.RowsBean> {

    public static class RowsBean {

        public int nId;
        public String vcContent;
        public String vcPicUrl;
        public List<String> vcPicUrls;
        public int nCadreId;
        public long dtReg;
        public int nDeptId;
        public String vcCadreName;
        public String vcAreaCode;
        public String vcDeptName;
    }
}
