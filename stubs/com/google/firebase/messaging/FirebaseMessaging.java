// Stand-in for Firebase Messaging: the device's push token, made once and kept.
package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * Gives a random UUID kept in local preferences and made without any server, unlike FCM's
     * registration token.
     */
    public Task<String> getToken() {
        SharedPreferences store = ActivityThread.currentApplication().getSharedPreferences("fcm", Context.MODE_PRIVATE);
        String token = store.getString("token", "");
        if (token.isEmpty()) {
            token = UUID.randomUUID().toString();
            store.edit().putString("token", token).apply();
        }
        return new Task<>(token);
    }
}
