// Stand-in for OkHttp's RealConnectionPool (5 idle connections kept 5 units of the given time).
package org;

import java.util.concurrent.TimeUnit;

public final class TimedTracker {
    public final TimeSources source;
    public final long keepAliveNanos;

    public TimedTracker(TimeSources source, TimeUnit unit) {
        this.source = source;
        this.keepAliveNanos = unit.toNanos(5);
    }
}
