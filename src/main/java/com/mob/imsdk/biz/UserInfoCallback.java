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
	protected void onSuccess(Object s) {
		IMUser user = GroupCallbacks.parseUser((HashMap<String, Object>) s);
		if(callback != null) {
			callback.notifySuccess(user);
		}
	}

	@Override
	protected void onFailure(int count, Throwable t) {
		super.onFailure(count, t);
		if(callback != null) {
			callback.notifyFailure(count, t);
		}
	}

}
