/*
 * Plain holder of a token string and an int nRes, with no logic.
 */
package com.obnoren.countrysidecommunity.bean;

public class TokenInfo {


    public String token;
    public int nRes;
}
