/*
 * Runs background work on two executors: submit uses a fixed-size pool with an unbounded queue and
 * returns a Future, while execute hands work to a cached pool. Both ignore null tasks.
 */
package com.mob.imsdk.thread;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadManager {

	private static final int processorCount = Runtime.getRuntime().availableProcessors();
	/**
	 * Pool size is the larger of 2 × cores + 1 and 16: 4 cores give 9, so 16 is used; 8 cores give
	 * 17.
	 */
	private static final int poolSize = processorCount * 2 + 1 > 16 ? processorCount * 2 + 1 : 16;
	private static final long keepAliveSeconds = 30;
	/**
	 * Declared before threadPool, so it is already set when the pool is built during static
	 * initialization.
	 */
	static final ThreadFactory threadFactory = new NamedThreadFactory();
	private static final ThreadPoolExecutor threadPool =
			new ThreadPoolExecutor(poolSize, poolSize, keepAliveSeconds, TimeUnit.SECONDS,
					new LinkedBlockingDeque<Runnable>(), threadFactory);
	static {
		// Lets even core threads exit after 30 idle seconds.
		threadPool.allowCoreThreadTimeOut(true);
		threadPool.setRejectedExecutionHandler(new RejectedTaskHandler());
	}
	private static final Executor cachedPool = Executors.newCachedThreadPool();

	public static Future<?> submit(Runnable task) {
		if(task == null) {
			return null;
		}

		return threadPool.submit(task);
	}

	public static void execute(Runnable task) {
		if(task == null) {
			return;
		}

		cachedPool.execute(task);
	}

}
