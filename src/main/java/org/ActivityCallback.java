/*
 * Serves several main-screen callbacks from one class, and each instance is told its role by
 * variant. The activity comes from the MainMenuListener superclass. Only onChanged branches on
 * variant: variant 2 saves the picked server and closes the dialog, and every other variant only
 * refreshes the server shown.
 */
package org;

import android.app.Activity;
import androidx.lifecycle.Observer;
import com.quatanex.ui.QuataNexMainActivity;

/**
 * The main screen's callbacks: 0 VPN consent result, 1 state listener, 2 server picked in the
 * locations dialog, 3 drawer listener, 4 default-server observer.
 */
public final class ActivityCallback extends MainMenuListener implements VpnPermissionLauncher.Callback, ConnectionManager.Listener, Observer {
    final int variant;

    public ActivityCallback(QuataNexMainActivity activity, int variant) {
        super(activity);
        this.variant = variant;
    }

    @Override
    public void onActivityResult(int resultCode) {
        // Any result other than RESULT_OK, a cancel included, puts the screen back to
        // DISCONNECTED.
        if (resultCode == Activity.RESULT_OK) activity.startConnecting();
        else activity.setConnectionState(ConnectionState.DISCONNECTED);
    }

    @Override
    public void onStateChanged(ConnectionState state) {
        activity.setConnectionState(state);
    }

    @Override
    public void onChanged(Object value) {
        ServerInfo server = (ServerInfo) value;
        if (variant == 2) {
            // These keys are the same strings as last_server and last_server_name, so any code
            // that reads those names sees the new choice.
            activity.prefs.preferences.edit().putString(Constants.KEY_SERVER_ID, server.id)
                    .putString(Constants.KEY_SERVER_NAME, server.name).apply();
            activity.updateServerInfo(server);
            activity.serverSelectionDialog.dismiss();
            // The service is told only while connecting or connected; when idle, the choice just
            // waits in the preferences for the next connect.
            if (activity.connectionManager.isActive()) activity.sendServiceAction("PGGAG");
        } else {
            activity.updateServerInfo(server);
        }
    }
}
