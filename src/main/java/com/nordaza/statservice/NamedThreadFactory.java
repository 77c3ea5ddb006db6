/*
 * Names each new thread with a running number, so pool threads show as StatService #1, #2 and so
 * on.
 */
package com.nordaza.statservice;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names BackgroundTask's pool threads "StatService #n".
 */
final class NamedThreadFactory implements ThreadFactory {
    /**
     * Atomic, so threads created at the same time still get distinct numbers, starting at 1.
     */
    private final AtomicInteger count = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "StatService #" + count.getAndIncrement());
    }
}
