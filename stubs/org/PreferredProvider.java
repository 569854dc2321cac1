// Stand-in for Sentry's SentryInstantDateProvider.
package org;

import io.sentry.SentryDate;
import io.sentry.SentryDateProvider;
import java.time.Instant;

public final class PreferredProvider implements SentryDateProvider {
    public PreferredProvider(int variant) {
    }

    public SentryDate now() {
        Instant now = Instant.now();
        return new SentryDate(now.getEpochSecond() * 1_000_000_000L + now.getNano());
    }
}
