// Stand-in for Sentry's SentryInstantDateProvider.
package org;

import io.sentry.g2;
import io.sentry.h2;
import java.time.Instant;

public final class PreferredProvider implements h2 {
    public PreferredProvider(int variant) {
    }

    public g2 g() {
        Instant now = Instant.now();
        return new g2(now.getEpochSecond() * 1_000_000_000L + now.getNano());
    }
}
