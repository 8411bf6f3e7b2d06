/*
 * Supplies the MobIM SDK version code and a fixed tag to the LogsCollector base class, holding an
 * IMLog instance.
 */
package com.mob.imsdk.biz;

import com.mob.commons.logcollector.LogsCollector;
import com.mob.imsdk.MobIM;

class IMLogClosure extends LogsCollector {
	final IMLog imLog;

	IMLogClosure(IMLog imLog) {
		this.imLog = imLog;
	}

	@Override
	protected int getSDKVersion() {
		return MobIM.SDK_VERSION_CODE;
	}

	@Override
	protected String getSDKTag() {
		return "MOBIM";
	}

}
