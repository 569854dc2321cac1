// Stand-in for Sentry's SentryNanotimeDateProvider: wall time at start plus elapsed nanoTime.
package org;

import io.sentry.SentryDate;
import io.sentry.SentryDateProvider;

public final class FallbackProvider implements SentryDateProvider {
    final long startMillis = System.currentTimeMillis();
    final long startNanos = System.nanoTime();

    public FallbackProvider(int variant) {
    }

    public SentryDate now() {
        return new SentryDate(startMillis * 1_000_000L + System.nanoTime() - startNanos);
    }
}
