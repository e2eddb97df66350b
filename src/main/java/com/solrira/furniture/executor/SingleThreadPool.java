/*
 * Pool capped at one thread, so tasks given to execute run one at a time, in submission order,
 * from an unbounded linked queue.
 */
package com.solrira.furniture.executor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class SingleThreadPool extends AbsThreadPool {
    
    public static SingleThreadPool instance;

    /**
     * The whole method locks the class, so concurrent first calls create and register only one
     * pool.
     */
    public static synchronized SingleThreadPool getInstance() {
        if (instance == null) {
            instance = new SingleThreadPool();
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
        return 1;
    }

    @Override
    protected long keepAliveTime() {
        return 2;
    }
}
