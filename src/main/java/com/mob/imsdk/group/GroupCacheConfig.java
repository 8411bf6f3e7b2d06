/*
 * Reports that group caches are kept when the signed-in user changes.
 */
package com.mob.imsdk.group;

/**
 * 群组缓存设置。群组表按用户分开（"m_gp" + 用户 id），切换用户时无需清空。
 */
public class GroupCacheConfig {

    public static boolean clearOnUserChange() {
        return false;
    }
}
