/*
 * Response holder with an untyped object, an int count and a list of RowsBean items.
 */
package com.obnoren.countrysidecommunity.bean;

import java.util.List;

public class TelAllListBean {


    public String vcRes;
    public int nRes;
    public Object object;
    public int count;
    public List<RowsBean> rows;

    public static class RowsBean {

        public int nId;
        public int nUserId;
        public String vcKind;
        public String vcAreaCode;
        /**
         * Three separate phone strings are kept: vcTel, vcTel1 and vcTel2. Each one may be null on
         * its own.
         */
        public String vcTel;
        public String vcName;
        public String vcPicUrl;
        public String vcMemo;
        public String vcTel1;
        public String vcTel2;
        public String vcAreaName;
    }
}
