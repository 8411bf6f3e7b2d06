/*
 * Response listing answer rows with the answer text, author nickname, head image and picture
 * fields. Each row implements ExpandableStatusFix, so an expandable text view can keep its
 * StatusType in the row and restore it when the row is bound again.
 */
package com.obnoren.countrysidecommunity.bean;

import com.ctetin.expandabletextviewlibrary.app.StatusType;
import com.ctetin.expandabletextviewlibrary.model.ExpandableStatusFix;

import java.util.List;

public class AnsWerListBean {

    public int count;
    public int nRes;
    public String vcRes;
    public Object object;
    public List<RowsBean> rows;

    public static class RowsBean implements ExpandableStatusFix {

        public int nId;
        public String vcPicUrl;
        public String vcAnswer;
        public int nQuesId;
        public int nUserId;
        public long dtReg;
        public String nFlag;
        public String nickName;
        public String vcHeadUrl;
        public String vcPicUrls;
        /**
         * Null until setStatus is first called; getStatus returns it unchanged.
         */
        public StatusType status;

        @Override
        public void setStatus(StatusType statusType) {
            this.status = statusType;

        }

        @Override
        public StatusType getStatus() {
            return status;
        }
    }
}
