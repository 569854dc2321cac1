// Stand-in for Sentry's SentryExecutorServiceThreadFactory: numbered daemon threads.
package io.sentry;

import java.util.concurrent.ThreadFactory;

public final class SentryExecutorServiceThreadFactory implements ThreadFactory {
    int count;

    public SentryExecutorServiceThreadFactory(Object unused) {
    }

    public Thread newThread(Runnable task) {
        Thread thread = new Thread(task, "SentryExecutorServiceThreadFactory-" + count++);
        thread.setDaemon(true);
        return thread;
    }
}
