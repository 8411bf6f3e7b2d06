/*
 * Response holder whose object field is an ObjectBean of user fields. The rows field is untyped.
 */
package com.obnoren.countrysidecommunity.bean;

public class UserInfoByUserIdBean {


    public Object rows;
    public String vcRes;
    public int nRes;
    public int count;
    public ObjectBean object;

    public static class ObjectBean {

        public int nId;
        public String vcNickName;
        public String vcAreaCode;
        public String vcAreaName;
        /**
         * vcMobile, vcTag and tokenId are typed Object here, unlike the String fields of the same
         * names in UserBean, and nId is an int rather than a String. Code moving values between
         * the two must cast or convert them.
         */
        public Object vcMobile;
        public String vcPsw;
        public String vcHeadURL;
        public int bSex;
        public String vcDeviceType;
        public long dtReg;
        public Object vcTag;
        public String unionid;
        public String qqId;
        public String wbId;
        public Object tokenId;

    }
}
