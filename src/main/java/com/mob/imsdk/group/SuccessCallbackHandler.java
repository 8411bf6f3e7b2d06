/*
 * A Handler.Callback that passes a stored result object to a MobIMCallback's onSuccess when a
 * message is handled.
 */
package com.mob.imsdk.group;

import android.os.Handler;
import android.os.Message;

import com.mob.imsdk.MobIMCallback;
import com.mob.imsdk.biz.IMLog;

final class SuccessCallbackHandler implements Handler.Callback {
	final MobIMCallback callback;
	final Object data;

	SuccessCallbackHandler(MobIMCallback callback, Object data) {
		this.callback = callback;
		this.data = data;
	}

	@Override
	public boolean handleMessage(Message msg) {
		try {
			callback.onSuccess(data);
		} catch (Throwable t) {
			IMLog.getInstance().logError(t);
		}
		return false;
	}

}
