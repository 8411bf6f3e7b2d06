/*
 * Response holder with an untyped object, a count and a list of Serializable RowsBean items. Each
 * item carries a private selection flag.
 */
package com.obnoren.countrysidecommunity.bean;

import java.io.Serializable;
import java.util.List;

public class TelClassBean {

    public String vcRes;
    public int nRes;
    public Object object;
    public int count;
    public List<RowsBean> rows;

    public static class RowsBean implements Serializable {

        public int nId;
        public String vcDCName;
        public String vcDCClass;
        public String vcJobKind;
        public int nOrder;
        public Object vcImgURL;
        /**
         * Only this field is private and reached through accessors. It defaults to false and,
         * being non-transient, is written along with the other fields when a RowsBean is
         * serialized.
         */
        private boolean isSelect;

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
