/*
 * Handles tasks that a ThreadPoolExecutor refuses by logging them and starting each on a new
 * thread from ThreadManager's factory, so they still run; a failure to start is logged, not
 * thrown.
 */
package com.mob.imsdk.thread;

import com.mob.tools.MobLog;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

final class RejectedTaskHandler implements RejectedExecutionHandler {

	RejectedTaskHandler() {
	}

	@Override
	public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
		try {
			MobLog.getInstance().d("ThreadManager rejectedExecution");
			ThreadManager.threadFactory.newThread(r).start();
		} catch (Throwable t) {
			MobLog.getInstance().d(t);
		}
	}

}
