/*
 * Response listing user rows with profile fields such as nickname, head image, mobile, sex, tag,
 * device type and area.
 */
package com.obnoren.countrysidecommunity.bean;

import java.util.List;

public class FocusAndFansBean {

    public int count;
    public int nRes;
    public String vcRes;
    public Object object;
    public List<RowsBean> rows;

    public static class RowsBean {

        public long dtReg;
        public int bSex;
        public int nId;
        public String vcPsw;
        public String vcHeadURL;
        public String vcMobile;
        public String vcNickName;
        public String vcTag;
        public String vcDeviceType;
        public String wbId;
        public String vcAreaCode;
        public String vcAreaName;
        /**
         * Private and false by default; it changes only through setUnFocus and is read back
         * through isUnFocus.
         */
        private boolean isUnFocus;

        public boolean isUnFocus() {
            return isUnFocus;
        }

        public void setUnFocus(boolean unFocus) {
            isUnFocus = unFocus;
        }
    }
}
