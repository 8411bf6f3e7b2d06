/*
 * A Handler.Callback that passes a stored error code and message to a MobIMCallback when a message
 * is handled.
 */
package com.mob.imsdk.group;

import android.os.Handler;
import android.os.Message;

import com.mob.imsdk.MobIMCallback;
import com.mob.imsdk.biz.IMLog;

final class ErrorCallbackHandler implements Handler.Callback {
	final MobIMCallback callback;
	final int errorCode;
	final String errorMessage;

	ErrorCallbackHandler(MobIMCallback callback, int errorCode, String errorMessage) {
		this.callback = callback;
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	@Override
	public boolean handleMessage(Message msg) {
		try {
			callback.onError(errorCode, errorMessage);
		} catch (Throwable t) {
			IMLog.getInstance().logError(t);
		}
		// Returning false lets the Handler's own handleMessage run afterwards, as the
		// Handler.Callback contract defines.
		return false;
	}

}
