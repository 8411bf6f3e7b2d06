/*
 * BaseModel-typed response whose object holds two counts, fupinCadreNum and dynamicNum. It also
 * holds the CadreUsers list, whose members carry a name, sex, mobile, department, area code and a
 * bAdmin field.
 */
package com.obnoren.countrysidecommunity.bean;

import com.obnoren.countrysidecommunity.bean.base.BaseModel;

import java.util.List;

public class HelpPoolNuitPeopleInfo extends BaseModel<HelpPoolNuitPeopleInfo.ObjectBean> {

    public static class ObjectBean {

        public int fupinCadreNum;
        public int dynamicNum;
        public List<CadreUsersBean> CadreUsers;

        public static class CadreUsersBean {

            public String vcAreaCode;
            public int nId;
            public int bSex;
            public String vcName;
            public int nDeptId;
            public String vcDeptName;
            public int bAdmin;
            public String vcMobile;
        }
    }
}
