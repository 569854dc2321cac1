// Stand-in for Sentry's SentryDate: a point in time in epoch nanoseconds.
package io.sentry;

public final class SentryDate {
    public final long nanos;

    public SentryDate(long nanos) {
        this.nanos = nanos;
    }
}
