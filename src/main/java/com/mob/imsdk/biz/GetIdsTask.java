/*
 * Carries a lookup query and its two callbacks onto a worker thread, where run starts
 * GroupCallbacks.fetchId with a GetIdsCallback that reads those callbacks back.
 */
package com.mob.imsdk.biz;

import com.mob.imsdk.group.GroupCallbacks;

final class GetIdsTask implements Runnable {

	final String query;
	final ApiCallback failCallback;
	final ApiCallback successCallback;

	GetIdsTask(String query, ApiCallback failCallback,
			ApiCallback successCallback) {
		this.query = query;
		this.failCallback = failCallback;
		this.successCallback = successCallback;
	}

	@Override
	public void run() {
		GroupCallbacks.fetchId(query, new GetIdsCallback(this));
	}

}
