// Stand-in for CrashlyticsCore: its start time and controller.
package org;

public final class LogCore {
    public final long startTime = System.currentTimeMillis();
    public final LogController controller;

    public LogCore(LogController controller) {
        this.controller = controller;
    }
}
