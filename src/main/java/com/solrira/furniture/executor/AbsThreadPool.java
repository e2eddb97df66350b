/*
 * Base for lazily built, reusable thread pools, each listed in one static registry so they can be
 * shut down together. A subclass supplies the core and maximum sizes, keep-alive and work queue.
 * execute wraps each task, builds the ThreadPoolExecutor on first use or after a shutdown, and
 * hands the task over under the instance lock. shutdown drops queued tasks and releases the
 * executor, which a later execute rebuilds; destroy makes the pool refuse work for good and
 * removes it from the registry. Wherever both locks are held, the class lock is taken before the
 * instance lock.
 */
package com.solrira.furniture.executor;

import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbsThreadPool {

    /**
     * Guarded by the AbsThreadPool.class lock: the constructor adds to it, shutdownAll walks it
     * and destroy removes from it.
     */
    private static ArrayList<AbsThreadPool> instances = new ArrayList<>();
    /**
     * Null until the first execute and again after shutdown; in this class it is read and replaced
     * only while holding this instance's lock.
     */
    protected ThreadPoolExecutor executor;
    protected BlockingQueue<Runnable> workQueue;
    /** 是否被销毁了 */
    private boolean destroyed;

    /**
     * 实例化并登记到实例列表，任务队列和线程池在首次执行任务时创建
     */
    public AbsThreadPool() {
        synchronized (AbsThreadPool.class) {
            instances.add(this);
        }
        destroyed = false;
    }

    /**
     * When extended, the thread pool can be customized using its extension method
     */
    protected ThreadFactory createThreadFactory() {
        return new NamedThreadFactory();
    }

    /**
     * Returns false once destroyed, so execute drops the task. A new queue is made only when there
     * is no executor; an executor that is merely shut down is rebuilt around its old queue.
     * Callers must hold this instance's lock.
     */
    private boolean ensureExecutor() {
        if (destroyed) {
            return false;
        }
        if (executor == null) {
            workQueue = createWorkQueue();
        }
        if (executor == null || executor.isShutdown()) {
            executor = new ThreadPoolExecutor(
                    corePoolSize(), maxPoolSize(),
                    keepAliveTime(),
                    keepAliveUnit(),
                    workQueue, createThreadFactory());
        }
        return true;
    }

    /**
     * 向Executor添加任务
     *
     * @param task 未经包装的Runnable
     */
    public final void execute(Runnable task) {
        // A null task, or a wrapTask override that returns null, is dropped without error.
        if (task == null) {
            return;
        }
        final Runnable finalTask = wrapTask(task);
        if (finalTask == null) {
            return;
        }

        synchronized (this) {
            if (ensureExecutor()) {
                executor.execute(finalTask);
            }
        }
    }

    /**
     * 是否在shutdownAll时关闭此线程池
     */
    protected boolean isEnabled() {
        return true;
    }

    /**
     * Runnable包装，可用于添加额外处理逻辑
     */
    protected Runnable wrapTask(Runnable task) {
        return task;
    }

    /**
     * 关闭线程池，清空还未执行的任务
     */
    public final void shutdown() {
        synchronized (this) {
            // Only a live executor is shut down, so repeated calls do nothing. Running tasks may
            // finish, but queued ones are cleared and both fields nulled so the next execute
            // starts a fresh pool.
            if (executor != null && !executor.isShutdown()) {
                executor.shutdown();
                if (workQueue != null) {
                    workQueue.clear();
                    workQueue = null;
                }
                executor = null;
            }
        }
    }

    public final void destroy() {
        // Same lock order as shutdownAll. The destroyed flag turns later calls into no-ops and
        // stops ensureExecutor from rebuilding.
        synchronized (AbsThreadPool.class) {
            synchronized (this) {
                if (!destroyed) {
                    shutdown();
                    destroyed = true;
                    onTerminated();
                    instances.remove(this);
                }
            }
        }
    }

    /**
     * Holds the class lock, so no pool can register or destroy itself during the loop; pools whose
     * isEnabled returns false keep running.
     */
    public static synchronized void shutdownAll() {
        for (AbsThreadPool instance : instances) {
            if (instance.isEnabled()) {
                instance.shutdown();
            }
        }
    }

    /**
     * Hook called once, inside both locks, after the pool is shut down and marked destroyed.
     */
    protected void onTerminated() {
    }

    protected abstract int corePoolSize();

    protected abstract long keepAliveTime();

    protected abstract TimeUnit keepAliveUnit();

    protected abstract BlockingQueue<Runnable> createWorkQueue();

    protected abstract int maxPoolSize();

    public static class NamedThreadFactory implements ThreadFactory {
        /**
         * Shared by all factories. ensureExecutor makes a new factory for each executor it builds,
         * so a pool rebuilt after shutdown gets a new number.
         */
        private static final AtomicInteger poolCount = new AtomicInteger(1);
        private final AtomicInteger threadCount = new AtomicInteger(1);
        private final ThreadGroup group;
        private final String namePrefix;

        NamedThreadFactory() {
            SecurityManager securityManager = System.getSecurityManager();
            group = securityManager != null ? securityManager.getThreadGroup() :
                    Thread.currentThread().getThreadGroup();
            // For example, the first factory names its threads AbsThreadPool - 1 - thread - 1,
            // then - 2, and so on.
            namePrefix = "AbsThreadPool - " + poolCount.getAndIncrement() + " - thread - ";
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(group, r, namePrefix + threadCount.getAndIncrement(), 0);
            // New threads inherit daemon status and priority from the creating thread, so both are
            // reset: pool threads are never daemons and run at normal priority.
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            if (thread.getPriority() != Thread.NORM_PRIORITY) {
                thread.setPriority(Thread.NORM_PRIORITY);
            }
            return thread;
        }
    }
}
