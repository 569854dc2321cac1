// Stand-in for Sentry's ISentryExecutorService.
package io.sentry;

import java.util.concurrent.Future;

public interface j0 {
    Future submit(Runnable task);

    Future l(Runnable task);

    void u(long timeoutMs);

    boolean f();
}
