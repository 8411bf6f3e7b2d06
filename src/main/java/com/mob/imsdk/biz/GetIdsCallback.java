package com.mob.imsdk.biz;

class GetIdsCallback extends ApiCallback {

	final GetIdsTask task;

	GetIdsCallback(GetIdsTask task) {
		this.task = task;
	}

	@Override
	protected void onSuccess(Object s) {
		if(s == null) {
			if(task.failCallback != null) {
				task.failCallback.notifyFailure(-3, new Throwable("get ids failed"));
			}
		} else {
			if(task.successCallback != null) {
				task.successCallback.notifySuccess(s);
			}
		}
	}

	@Override
	protected void onFailure(int count, Throwable t) {
		super.onFailure(count, t);
		if(task.failCallback != null) {
			task.failCallback.notifyFailure(-3, new Throwable("get ids failed"));
		}
	}

}
