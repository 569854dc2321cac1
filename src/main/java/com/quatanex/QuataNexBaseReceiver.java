/*
 * Broadcast receiver that, for any broadcast it gets, asks the VPN service to start with a fixed
 * action string. It prints the stack trace of a failed start and silently ignores anything else
 * that throws.
 */
package com.quatanex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quatanex.services.QuataNexVpnBaseService;

import org.ContextCompatHelper;

public class QuataNexBaseReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        try {
            final Intent serviceIntent = new Intent(context, QuataNexVpnBaseService.class);
            serviceIntent.setAction("HHROJ");

            try {
                ContextCompatHelper.startService(context, serviceIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (final Exception e) {
            // nothing to do
        }
    }
}
