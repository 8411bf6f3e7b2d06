/*
 * Home-module list response. Each Serializable row describes one module with a name, icon URL,
 * jump link, sort order, memo and int flags. TableAdapter displays the vcModule and vcIconUrl
 * fields.
 */
package com.obnoren.countrysidecommunity.bean;

import java.io.Serializable;
import java.util.List;

public class HomeModule {

    public int count;
    public int nRes;
    public String vcRes;
    public Object object;
    public List<RowsBean> rows;

    public static class RowsBean implements Serializable {

        /**
         * Public, yet also reachable through isLocaled and setLocaled; both routes read and write
         * this same field.
         */
        public boolean localed;
        public int nId;
        public String vcModule;
        public String vcJumpLink;
        public String vcIconUrl;
        public int bUse;
        public int nSort;
        public int nNeedLogin;
        public String vcMemo;
        public int nClassId;
        public int nHtml;

        public boolean isLocaled() {
            return localed;
        }

        public void setLocaled(boolean localed) {
            this.localed = localed;
        }
    }
}
