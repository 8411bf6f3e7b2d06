/*
 * Holds one response: two ints, a string, an untyped rows value and a list of ObjectBean items,
 * all in public fields with no logic.
 */
package com.obnoren.countrysidecommunity.bean;

import com.ctetin.expandabletextviewlibrary.app.StatusType;
import com.ctetin.expandabletextviewlibrary.model.ExpandableStatusFix;

import java.util.List;

public class JobBean {


    public Object rows;
    public int count;
    public List<ObjectBean> object;
    public String vcRes;
    public int nRes;

    public static class ObjectBean implements ExpandableStatusFix {

        public int nId;
        public String vcContent;
        public String vcKind;
        public String vcType;
        public int nReading;
        public String vcLinkTel;
        public int nUserId;
        public long dtReg;
        public String vcNickName;
        public String vcHeadURL;
        public StatusType status;

        /**
         * Both interface methods only write and read the status field, so each item keeps its own
         * StatusType. It stays null until setStatus is called.
         */
        @Override
        public void setStatus(StatusType status) {
            this.status = status;
        }

        @Override
        public StatusType getStatus() {
            return status;
        }
    }
}
