/*
 * Stand-in for ShareSDK's WeChat moments platform (cn.sharesdk.wechat.moments), which no registry
 * serves: only its platform name.
 */
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
