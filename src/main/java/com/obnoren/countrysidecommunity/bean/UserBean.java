/*
 * Flat user record made of public fields with no logic.
 */
package com.obnoren.countrysidecommunity.bean;

public class UserBean {

    /**
     * nId is a String here, while the nId fields in the other shown beans are ints. bSex is an int
     * and dtReg a long.
     */
    public String nId;
    public String tokenId;

    public String unionid;

    public String qqId;

    public String wbId;


    public String vcNickName;

    public String vcAreaCode;

    public String vcAreaName;

    public String vcMobile;

    public String vcPsw;

    public String vcHeadURL;

    public int bSex;

    public String vcDeviceType;

    public long dtReg;

    public String vcTag;

}
