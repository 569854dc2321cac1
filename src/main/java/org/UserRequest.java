/*
 * Request body carrying a device id together with the old one.
 */
package org;

public final class UserRequest {
    final String deviceId, oldDeviceId;

    public UserRequest(String deviceId, String oldDeviceId) {
        this.deviceId = deviceId;
        this.oldDeviceId = oldDeviceId;
    }
}
