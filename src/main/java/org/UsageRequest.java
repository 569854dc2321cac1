package org;

/** Traffic of a session; both counts are -1 on the report sent when it connects. */
public final class UsageRequest {
    final long upload, download;
    final String deviceId, sessionId;

    public UsageRequest(long upload, long download, String deviceId, String sessionId) {
        this.upload = upload;
        this.download = download;
        this.deviceId = deviceId;
        this.sessionId = sessionId;
    }
}
