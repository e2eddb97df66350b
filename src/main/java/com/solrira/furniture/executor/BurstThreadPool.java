/*
 * Shared pool with one core thread, at most four threads, a two-second keep-alive for threads
 * above the core and an unbounded linked queue, which AbsThreadPool reads when it builds its
 * executor.
 */
package com.solrira.furniture.executor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class BurstThreadPool extends AbsThreadPool {

    public static BurstThreadPool instance;

    /**
     * Checks instance again inside the class lock so two racing first callers do not both
     * construct, which would register two pools.
     */
    public static BurstThreadPool getInstance() {
        if (instance == null) {
            synchronized (BurstThreadPool.class) {
                if (instance == null) {
                    instance = new BurstThreadPool();
                }
            }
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
