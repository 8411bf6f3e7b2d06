/*
 * Response listing Serializable dictionary rows that carry a name, class, job kind, image URL and
 * order. Each row also has a private selection flag, read through isSelect and written through
 * setSelect. The flag starts false until setSelect is called.
 */
package com.obnoren.countrysidecommunity.bean;

import java.io.Serializable;
import java.util.List;

public class DictionaryBean implements Serializable{

    public int count;
    public int nRes;
    public String vcRes;
    public Object object;
    public List<RowsBean> rows;

    public static class RowsBean implements Serializable{

        public int nId;
        public String vcJobKind;
        public int nOrder;
        public String vcDCName;
        public String vcDCClass;
        public String vcImgURL;
        private boolean isSelect;

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
