// Stand-in for sentry-android's BuildInfoProvider, built with its logger.
package io.sentry.android.core;

public final class a0 {
    public final Object logger;

    public a0(io.sentry.i1 logger) {
        this.logger = logger;
    }
}
