/*
 * Adapts a user lookup response: onSuccess parses the result map into an IMUser before notifying
 * the wrapped callback, and onFailure forwards code and throwable unchanged. A null wrapped
 * callback is skipped.
 */
package com.mob.imsdk.biz;

import com.mob.imsdk.group.GroupCallbacks;
import com.mob.imsdk.model.IMUser;

import java.util.HashMap;

/**查找用户*/
final class UserInfoCallback extends ApiCallback {

	final ApiCallback callback;

	UserInfoCallback(ApiCallback callback) {
		this.callback = callback;
	}

	@Override
	protected void onSuccess(Object res) {
		IMUser user = GroupCallbacks.parseUser((HashMap<String, Object>) res);
		if(callback != null) {
			callback.notifySuccess(user);
		}
	}

	@Override
	protected void onFailure(int code, Throwable t) {
		super.onFailure(code, t);
		if(callback != null) {
			callback.notifyFailure(code, t);
		}
	}

}
