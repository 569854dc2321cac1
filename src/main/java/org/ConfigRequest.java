/*
 * JSON body for the config call: the device id and the server, named by their field names.
 */
package org;

public final class ConfigRequest {
    final String deviceId, server;

    public ConfigRequest(String deviceId, String server) {
        this.deviceId = deviceId;
        this.server = server;
    }
}
