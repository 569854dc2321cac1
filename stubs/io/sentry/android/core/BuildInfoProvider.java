// Stand-in for sentry-android's BuildInfoProvider, built with its logger.
package io.sentry.android.core;

public final class BuildInfoProvider {
    public final io.sentry.NoOpLogger logger;

    public BuildInfoProvider(io.sentry.NoOpLogger logger) {
        this.logger = logger;
    }
}
