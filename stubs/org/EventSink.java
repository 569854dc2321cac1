// Stand-in for Crashlytics' BreadcrumbHandler bound to its core.
package org;

public final class EventSink {
    public final LogCore core;

    public EventSink(LogCore core) {
        this.core = core;
    }
}
