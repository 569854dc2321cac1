// Stand-in for Sentry's SentryDate: a point in time in epoch nanoseconds.
package io.sentry;

public final class g2 {
    public final long nanos;

    public g2(long nanos) {
        this.nanos = nanos;
    }
}
