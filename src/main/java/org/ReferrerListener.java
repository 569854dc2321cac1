/*
 * When client setup finishes, reads the install referrer, stores a non-empty one under
 * Constants.REFERRER, closes the client and then calls fetchRemoteConfig. The done flag limits
 * that call to once, whether it comes from setup finishing or from the service disconnecting.
 */
package org;

import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.quatanex.services.QuataNexVpnBaseService;

/** 0: keeps the install referrer when there is one, then registers either way (once). */
public final class ReferrerListener implements InstallReferrerStateListener {
    private final QuataNexVpnBaseService service;
    private final InstallReferrerClient client;
    private boolean done;

    public ReferrerListener(QuataNexVpnBaseService service, InstallReferrerClient client, int variant) {
        this.service = service;
        this.client = client;
    }

    @Override
    public void onInstallReferrerSetupFinished(int code) {
        try {
            if (code == InstallReferrerClient.InstallReferrerResponse.OK) {
                String referrer = client.getInstallReferrer().getInstallReferrer();
                if (!TextUtils.isEmpty(referrer)) {
                    service.prefs.preferences.edit().putString(Constants.REFERRER, referrer).apply();
                }
            }
            client.endConnection();
        } catch (Exception ignored) {
        }
        // Reached after an exception or a non-OK code as well, so the remote config is fetched
        // either way.
        onInstallReferrerServiceDisconnected();
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
        if (!done) {
            done = true;
            service.fetchRemoteConfig();
        }
    }
}
