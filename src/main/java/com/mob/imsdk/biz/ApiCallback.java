/*
 * Base class for request results: the final notify methods run the overridable hooks and catch
 * whatever they throw. An exception in onSuccess is turned into onFailure with code -1. The
 * default onFailure only logs the code and message.
 */
package com.mob.imsdk.biz;

/**
 * 接口请求的回调。请求层调用 notifySuccess / notifyFailure；子类覆盖 onSuccess / onFailure。
 */
public abstract class ApiCallback {

	/**交付成功结果；处理时抛出的异常按失败交付*/
	public final void notifySuccess(Object res) {
		try {
			onSuccess(res);
		} catch (Throwable t) {
			ImLogger.getInstance().d(t);
			onFailure(-1, t);
		}
	}

	/**交付失败结果*/
	public final void notifyFailure(int code, Throwable t) {
		try {
			onFailure(code, t);
		} catch (Throwable e) {
			ImLogger.getInstance().d(e);
		}
	}

	protected void onSuccess(Object res) {
	}

	protected void onFailure(int code, Throwable t) {
		ImLogger.getInstance().d("api error " + code + ": " + (t == null ? null : t.getMessage()));
	}

}
