/*
 * Process-wide pool with one core thread, up to four threads, a two-second keep-alive for extra
 * threads and an unbounded linked queue.
 */
package com.solrira.furniture.executor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class DefaultThreadPool extends AbsThreadPool {

    public static DefaultThreadPool instance;

    /**
     * The whole method locks the class, so concurrent first calls create and register only one
     * pool.
     */
    public static synchronized DefaultThreadPool getInstance() {
        if (instance == null) {
            instance = new DefaultThreadPool();
        }
        return instance;
    }

    @Override
    protected TimeUnit keepAliveUnit() {
        return TimeUnit.SECONDS;
    }

    @Override
    protected BlockingQueue<Runnable> createWorkQueue() {
        return new LinkedBlockingQueue<>();
    }

    @Override
    protected int corePoolSize() {
        return 1;
    }

    @Override
    protected int maxPoolSize() {
        return 4;
    }

    @Override
    protected long keepAliveTime() {
        return 2;
    }
}
