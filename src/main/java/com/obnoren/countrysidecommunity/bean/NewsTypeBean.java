/*
 * Extends BaseModel over RowsBean, whose only field is the string vcDCName.
 */
package com.obnoren.countrysidecommunity.bean;

import com.obnoren.countrysidecommunity.bean.base.BaseModel;

public class NewsTypeBean extends BaseModel<NewsTypeBean.RowsBean> {
    public static class RowsBean {

        public String vcDCName;

    }
}
