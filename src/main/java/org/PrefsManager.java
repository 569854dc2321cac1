package org;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The app's one preferences file, with the reads and writes that several components share.
 */
public final class PrefsManager implements IdSource {

    public final SharedPreferences preferences;

    public PrefsManager(Context context, int variant) {
        preferences = context.getApplicationContext().getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The device id, made once and kept. */
    public final String getDeviceId() {
        String id = preferences.getString(Constants.DEVICE_ID, "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString(Constants.DEVICE_ID, id).apply();
        }
        return id;
    }

    @Override
    public final String getId() {
        return getDeviceId();
    }

    /** The address of the stored server, or "". */
    public final String getLastServer() {
        return preferences.getString(Constants.LAST_SERVER, "");
    }

    /** The saved server list as JSON, or "". */
    public final String getServers() {
        return preferences.getString(Constants.SERVERS, "");
    }

    /** 0 WireGuard, 1 XRay (the default). */
    public final int getConfigType() {
        return preferences.getInt(Constants.CONFIG_TYPE, 1);
    }

    public final void setConfigType(int type) {
        preferences.edit().putInt(Constants.CONFIG_TYPE, type).apply();
    }

    /** The WireGuard config cached for a server, or "". */
    public final String getServerConfig(String ip) {
        return preferences.getString(Constants.SERVER_CONFIG_PREFIX + ip, "");
    }

    public final boolean shouldExcludePrivateIPs() {
        return preferences.getBoolean(Constants.EXCLUDE_LOCAL_NETWORKS, false);
    }

    public final boolean isPerAppEnabled() {
        return preferences.getBoolean(Constants.PER_APP_ENABLED, false);
    }

    /** True: only the listed apps use the tunnel; false: the listed apps bypass it. */
    public final boolean shouldWhitelistBypassPackages() {
        return preferences.getBoolean(Constants.ALLOW_LIST_MODE, false);
    }
}
