package com.quatanex.services;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import org.ConnectionState;
import org.NotificationHelper;

/** The XR companion: runs in the foreground, keeps the last action and xray extras, stops on "AURWR". */
public class QuataNexVpnXrService extends Service {
    public String action;
    public Bundle extras;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(47568, new NotificationHelper(this).build(ConnectionState.CONNECTED, ""));
        if (intent != null) {
            action = intent.getAction();
            extras = intent.getExtras();
            if ("AURWR".equals(action)) stopSelf();
        }
        return START_NOT_STICKY;
    }
}
