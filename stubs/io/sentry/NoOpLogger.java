// Stand-in for Sentry's NoOpLogger singleton.
package io.sentry;

public final class NoOpLogger {
    static final NoOpLogger INSTANCE = new NoOpLogger();

    public static NoOpLogger getInstance() {
        return INSTANCE;
    }
}
