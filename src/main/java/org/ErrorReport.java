/*
 * JSON body for the error report: the device id, the server IP and the message.
 */
package org;

public final class ErrorReport {
    final String deviceId, serverIp, message;

    public ErrorReport(String deviceId, String serverIp, String message) {
        this.deviceId = deviceId;
        this.serverIp = serverIp;
        this.message = message;
    }
}
