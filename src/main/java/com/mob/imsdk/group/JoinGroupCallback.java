/*
 * Turns a join-group reply into an IMGroup for the caller. Parsing stores the group info, but no
 * conversation is saved here.
 */
package com.mob.imsdk.group;

import com.mob.imsdk.MobIMCallback;
import com.mob.imsdk.model.IMGroup;
import com.mob.imsdk.biz.ApiCallback;

import java.util.HashMap;

class JoinGroupCallback extends ApiCallback{
	final GroupManagerImpl manager;
	MobIMCallback callback;
	JoinGroupCallback(GroupManagerImpl groupManagerImpl,MobIMCallback callback) {
		this.manager=groupManagerImpl;
		this.callback=callback;
	}
	@Override
	protected void onSuccess(Object result) {
		IMGroup group=GroupManagerImpl.parseGroup((HashMap<String, Object>) result);
		GroupCallbacks.callbackSuccess(callback, group);
	}
	@Override
	protected void onFailure(int httpCode, Throwable t) {
		super.onFailure(httpCode, t);
		// A null throwable gives a null message, and the HTTP code passes through unchanged.
		GroupCallbacks.callbackError(callback, httpCode, t == null ? null : t.getMessage());
	}
}
