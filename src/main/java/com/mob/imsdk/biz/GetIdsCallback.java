/*
 * Relays an ID lookup's outcome to its GetIdsTask's callbacks: a non-null ID goes to
 * successCallback, while a null ID or any failure goes to failCallback.
 */
package com.mob.imsdk.biz;

class GetIdsCallback extends ApiCallback {

	final GetIdsTask task;

	GetIdsCallback(GetIdsTask task) {
		this.task = task;
	}

	@Override
	protected void onSuccess(Object id) {
		if(id == null) {
			if(task.failCallback != null) {
				task.failCallback.notifyFailure(-3, new Throwable("get ids failed"));
			}
		} else {
			if(task.successCallback != null) {
				task.successCallback.notifySuccess(id);
			}
		}
	}

	@Override
	protected void onFailure(int code, Throwable t) {
		// Whatever code and throwable arrive, failCallback always gets -3 and a fixed message.
		super.onFailure(code, t);
		if(task.failCallback != null) {
			task.failCallback.notifyFailure(-3, new Throwable("get ids failed"));
		}
	}

}
