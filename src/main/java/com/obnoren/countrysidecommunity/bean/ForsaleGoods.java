/*
 * Goods-for-sale response in which rows and object are both lists of entries with the same fields.
 * Those fields cover sell and original price, title, description, counts, seller details, an
 * address with map coordinates, and pictures. The two entry classes are separate types, so one
 * cannot be assigned to the other; values must be copied field by field.
 */
package com.obnoren.countrysidecommunity.bean;

import java.io.Serializable;
import java.util.List;

public class ForsaleGoods implements Serializable {

    public int count;
    public int nRes;
    public String vcRes;
    public List<RowsBean> rows;
    public List<ObjectBean> object;

    public static class RowsBean implements Serializable{

        /**
         * Prices are doubles, but vcMapLat and vcMapLon are Strings and must be parsed before
         * numeric use.
         */
        public double vcSellPrice;
        public String vcPicUrl;
        public double vcOrigPrice;
        public int nCheck;
        public String vcTitle;
        public int nVote;
        public String vcDescribe;
        public long dtReg;
        public int nId;
        public int nComment;
        public int nRead;
        public int nTopShow;
        public String vcHeadURL;
        public int nUserId;
        public String vcTag;
        public String vcLinkTel;
        public String vcAddress;
        public String vcMapLat;
        public String vcMapLon;
        public String vcNickName;
        public String vcAreaCode;
        public String vcAreaName;
        /**
         * urlArray is a list of strings held next to the single vcPicUrl string.
         */
        public List<String> urlArray;
    }

    /**
     * Declares the same fields as RowsBean, so a field added to one has no effect on the other.
     */
    public static class ObjectBean implements Serializable{

        public double vcSellPrice;
        public String vcPicUrl;
        public double vcOrigPrice;
        public int nCheck;
        public String vcTitle;
        public int nVote;
        public String vcDescribe;
        public long dtReg;
        public int nId;
        public int nComment;
        public int nRead;
        public int nTopShow;
        public String vcHeadURL;
        public int nUserId;
        public String vcTag;
        public String vcLinkTel;
        public String vcAddress;
        public String vcMapLat;
        public String vcMapLon;
        public String vcNickName;
        public String vcAreaCode;
        public String vcAreaName;
        public List<String> urlArray;
    }
}
