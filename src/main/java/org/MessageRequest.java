/*
 * Holds one device id for a message request.
 */
package org;

public final class MessageRequest {
    final String deviceId;

    public MessageRequest(String deviceId) {
        this.deviceId = deviceId;
    }
}
