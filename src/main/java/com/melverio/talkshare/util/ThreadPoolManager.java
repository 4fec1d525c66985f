/*
 * Eagerly created singleton around one fixed-size ThreadPoolExecutor that runs submitted Runnables
 * in the background. Null tasks are ignored.
 */
package com.melverio.talkshare.util;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
    private static ThreadPoolManager mInstance = new ThreadPoolManager();

    public static ThreadPoolManager getInstance() {
        return mInstance;
    }

    private long keepAliveTime = 1;
    private TimeUnit unit = TimeUnit.HOURS;
    /**
     * Twice the processor count plus one, so 4 cores give 9 threads. The maximum equals this, so
     * the pool never grows past it.
     */
    private int corePoolSize = Runtime.getRuntime().availableProcessors() * 2 + 1;
    private int maximumPoolSize = corePoolSize;
    /**
     * The queue is unbounded, so extra tasks wait instead of being rejected. The keep-alive has no
     * effect here because no threads exceed the core size.
     */
    private ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize,
            keepAliveTime, unit,
            new LinkedBlockingQueue<Runnable>(),
            Executors.defaultThreadFactory(),
            new ThreadPoolExecutor.AbortPolicy());

    private ThreadPoolManager() {

    }

    public void execute(Runnable task) {
        if (task != null) {
            executor.execute(task);
        }
    }

    /**
     * Removes a task only while it is still queued. A task that is already running is not stopped.
     */
    public void remove(Runnable task) {
        if (task != null) {
            executor.remove(task);
        }
    }
}
