// Stand-in for Sentry's SentryNanotimeDateProvider: wall time at start plus elapsed nanoTime.
package org;

import io.sentry.g2;
import io.sentry.h2;

public final class FallbackProvider implements h2 {
    final long startMillis = System.currentTimeMillis();
    final long startNanos = System.nanoTime();

    public FallbackProvider(int variant) {
    }

    public g2 g() {
        return new g2(startMillis * 1_000_000L + System.nanoTime() - startNanos);
    }
}
