/*
 * Stand-in for MobTech's com.mob.commons.logcollector.LogsCollector, the base of an SDK's crash log
 * collector: a subclass names its SDK version and tag. Nothing is collected or sent here.
 */
package com.mob.commons.logcollector;

public abstract class LogsCollector {

    protected abstract int getSDKVersion();

    protected abstract String getSDKTag();
}
