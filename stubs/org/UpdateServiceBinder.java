// Stand-in for Play Core's ServiceConnectionManager.
package org;

import android.os.Handler;

public class UpdateServiceBinder {
    public Handler getHandler() {
        return MainThread.handler;
    }
}
