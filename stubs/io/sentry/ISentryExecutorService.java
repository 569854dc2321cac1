// Stand-in for Sentry's ISentryExecutorService.
package io.sentry;

import java.util.concurrent.Future;

public interface ISentryExecutorService {
    Future submit(Runnable task);

    /**
     * Takes no delay, unlike Sentry's schedule.
     */
    Future schedule(Runnable task);

    void close(long timeoutMs);

    boolean isClosed();
}
