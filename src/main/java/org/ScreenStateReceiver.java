/*
 * On each screen broadcast, it first cancels any pending heartbeat task. It reposts the task only
 * for a screen-on event while the service is CONNECTED, so screen-off or any other action leaves
 * the heartbeat stopped.
 */
package org;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quatanex.services.QuataNexVpnBaseService;

/** 3: pauses the heartbeat while the screen is off and resumes it when on and connected. */
public final class ScreenStateReceiver extends BroadcastReceiver {
    private final QuataNexVpnBaseService service;

    public ScreenStateReceiver(int variant, QuataNexVpnBaseService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Heartbeat heartbeat = service.heartbeat;
        // A null handler leaves nothing to cancel or post to.
        if (heartbeat.handler == null) return;
        heartbeat.handler.removeCallbacks(heartbeat.task);
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())
                && service.connectionState.currentState == ConnectionState.CONNECTED) {
            heartbeat.handler.post(heartbeat.task);
        }
    }
}
