/*
 * Caches one fixed-size pool per key for the life of the process; nothing here removes or shuts
 * one down.
 */
package com.lannevel.union.sdk.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * One thread pool per key (a slot id), so that a slot's steps run in order apart from other slots.
 */
public final class ExecutorServiceFactory {
    private static final Map<Long, ExecutorService> POOLS = new HashMap<>();

    /**
     * Synchronized, so concurrent first calls for a key share one pool. threads counts only on
     * that first call, and a key's tasks keep submission order only when it was 1. The threads are
     * daemons, so they never keep the JVM alive.
     */
    public static synchronized ExecutorService getThreadPool(final long key, int threads) {
        ExecutorService pool = POOLS.get(key);
        if (pool == null) {
            pool = Executors.newFixedThreadPool(threads, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable, "union-slot-" + key);
                    thread.setDaemon(true);
                    return thread;
                }
            });
            POOLS.put(key, pool);
        }
        return pool;
    }
}
