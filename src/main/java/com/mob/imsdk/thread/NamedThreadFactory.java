/*
 * Creates threads named IM #1, IM #2 and so on; the atomic counter keeps the numbers unique when
 * threads are made concurrently.
 */
package com.mob.imsdk.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NamedThreadFactory implements ThreadFactory {

	private final AtomicInteger threadCounter = new AtomicInteger(1);

	NamedThreadFactory() {
	}

	@Override
	public Thread newThread(Runnable r) {
		return new Thread(r, "IM #" + threadCounter.getAndIncrement());
	}

}
