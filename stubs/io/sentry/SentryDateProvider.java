// Stand-in for Sentry's SentryDateProvider.
package io.sentry;

public interface SentryDateProvider {
    SentryDate now();
}
