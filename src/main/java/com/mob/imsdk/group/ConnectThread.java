/*
 * Runs one connection attempt on its own thread while holding a lock shared by every instance, so
 * attempts run one after another.
 */
package com.mob.imsdk.group;

/**
 * 建立长连接并读取的线程。同一时间只有一个线程在连接：后来的线程等前一个连接结束后再连。
 */
class ConnectThread extends Thread {

    private static final Object connectLock = new Object();

    final IMService service;

    ConnectThread(IMService service) {
        super("IM connect");
        this.service = service;
    }

    @Override
    public void run() {
        synchronized (connectLock) {
            service.newTcpSocket(false, false);
        }
    }
}
