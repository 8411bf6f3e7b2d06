package com.mob.imsdk;

/**
 * 连接状态回调
 */
public interface MobIMReceiver {

    /** 已连接 */
    void onConnected();

    /** 连接中 */
    void onConnecting();

    /**
     * 已断开
     * @param reason 9001 未登录或已退出, 9002 在其他设备登录, 9003 网络或服务器错误
     */
    void onDisconnected(int reason);
}
