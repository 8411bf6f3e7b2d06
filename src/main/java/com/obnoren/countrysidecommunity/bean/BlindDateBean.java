/*
 * Response listing profile rows with birthday, sex, height, address, contact, nickname and picture
 * fields. The rows are Serializable and implement ExpandableStatusFix.
 */
package com.obnoren.countrysidecommunity.bean;

import com.ctetin.expandabletextviewlibrary.app.StatusType;
import com.ctetin.expandabletextviewlibrary.model.ExpandableStatusFix;

import java.io.Serializable;
import java.util.List;

public class BlindDateBean {

    public int count;
    public int nRes;
    public String vcRes;
    public Object object;
    public List<RowsBean> rows;

    public static class RowsBean implements ExpandableStatusFix, Serializable {

        public long dtBirthday;
        public int nUserId;
        public int nId;
        public String vcAddr;
        public String vcAreaCode;
        public int bSex;
        public String vcAreaName;
        public int vcHeight;
        public String vcMobile;
        public String vcNickName;
        public String vcPicUrl;
        public String vcWeChat;
        public String vcContent;
        public StatusType status;
        public List<String> vcPicUrls;

        /**
         * The value passed in is discarded, and getStatus always returns null. As a result, the
         * public status field is never read or written through this interface.
         */
        @Override
        public void setStatus(StatusType statusType) {

        }

        @Override
        public StatusType getStatus() {
            return null;
        }
    }
}
