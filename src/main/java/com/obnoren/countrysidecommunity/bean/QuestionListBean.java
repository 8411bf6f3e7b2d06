/*
 * Response holder with an untyped object, an int count and a list of RowsBean items. Unlike the
 * BaseModel-based beans, it extends nothing.
 */
package com.obnoren.countrysidecommunity.bean;

import java.io.Serializable;
import java.util.List;

public class QuestionListBean {



    public String vcRes;
    public int nRes;
    public Object object;
    public int count;
    public List<RowsBean> rows;

    /**
     * Implements Serializable, but vcTag is typed Object, so serialization succeeds only when
     * whatever is stored there is itself serializable.
     */
    public static class RowsBean implements Serializable {

        public int nId;
        public String vcTitle;
        public String vcPicUrl;
        public String vcAreaCode;
        public String vcAreaName;
        public String vcDescribe;
        public int nUserId;
        public int nRead;
        public int nShare;
        public int nCollect;
        public int nAnswer;
        public String nickName;
        public String vcHeadUrl;
        public Object vcTag;
        public long dtReg;
        /**
         * A list of strings kept beside the single vcPicUrl string. Nothing links the two fields.
         */
        public List<String> vcPicUrls;

    }
}
