// Stand-in for Crashlytics' BreadcrumbSource: takes the handler that receives events.
package org;

public interface SinkRegistry {
    void setTarget(EventSink sink);
}
