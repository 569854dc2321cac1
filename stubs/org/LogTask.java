// Stand-in for Crashlytics' write-to-log task: appends "<ms since start> <message>".
package org;

public final class LogTask implements Runnable {
    final LogController controller;
    final long timestamp;
    final String message;

    public LogTask(LogController controller, long timestamp, String message) {
        this.controller = controller;
        this.timestamp = timestamp;
        this.message = message;
    }

    public void run() {
        controller.log.add(timestamp + " " + message);
    }
}
