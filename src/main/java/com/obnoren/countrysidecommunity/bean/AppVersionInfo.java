/*
 * Version-check response whose BaseModel object holds the version code and name, vcVersion, the
 * content text tContent, a vcUrl field, bUse and dtTime.
 */
package com.obnoren.countrysidecommunity.bean;

import com.obnoren.countrysidecommunity.bean.base.BaseModel;

public class AppVersionInfo extends BaseModel<AppVersionInfo.ObjectBean> {

    public static class ObjectBean {

        public int nId;
        public int vcVersionCode;
        public String vcVersionName;
        public String vcVersion;
        public String tContent;
        public int bUse;
        public String vcUrl;
        public long dtTime;
    }
}
