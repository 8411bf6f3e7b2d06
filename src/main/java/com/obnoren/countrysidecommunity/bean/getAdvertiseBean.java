/*
 * Response holder whose object field is an ObjectBean of four ints, two strings and two long
 * times. Its fields are the same as those of getMyInviteInfo's ObjectBean.
 */
package com.obnoren.countrysidecommunity.bean;

public class getAdvertiseBean {



    public Object rows;
    public String vcRes;
    public int nRes;
    public int count;
    public ObjectBean object;

    public static class ObjectBean {

        public int nId;
        public int nUserId;
        public int nGold;
        public int mCash;
        public String vcMyInvite;
        public String vcOtherInvite;
        public long dtReg;
        public long dtExe;
    }

}
