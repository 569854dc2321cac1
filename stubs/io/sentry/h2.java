// Stand-in for Sentry's SentryDateProvider.
package io.sentry;

public interface h2 {
    g2 g();
}
