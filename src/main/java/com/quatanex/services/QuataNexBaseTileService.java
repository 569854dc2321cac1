/*
 * Quick-settings tile that mirrors the VPN connection state and toggles it. On create it takes the
 * shared ConnectionManager from the application and installs a listener on it, and on destroy it
 * drops the listener. When the tile starts listening it draws the current state. A click sends the
 * VPN service one of two fixed actions, chosen by whether the manager reports active.
 */
package com.quatanex.services;

import android.content.Intent;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import com.quatanex.QuataNexApplication;

import org.ConnectionState;
import org.TileLabels;
import org.PrefsManager;
import org.ContextCompatHelper;
import org.Constants;
import org.TileCompat;
import org.StateListener;
import org.ConnectionManager;

public class QuataNexBaseTileService extends TileService {

    public static final int DEFAULT_VALUE;
    /**
     * Read during construction and again in onCreate. It relies on QuataNexApplication.instance
     * being set with its state built, which only happens in the main process.
     */
    public ConnectionManager state = QuataNexApplication.instance.state;
    public PrefsManager settings;

    static {
        DEFAULT_VALUE = 0;
    }


    @Override
    public final void onCreate() {
        settings = new PrefsManager(this, 1);
        state = QuataNexApplication.instance.state;
        // The listener field is replaced, not added to, so the manager holds one listener at a
        // time and another component setting it would displace this one.
        state.listener = new StateListener(15, this);
    }

    @Override
    public final void onDestroy() {
        // Cleared so the manager no longer holds a reference to this destroyed service.
        state.listener = null;
        super.onDestroy();
    }

    @Override
    public final void onStartListening() {
        super.onStartListening();
        updateTile(state.currentState);
    }

    public final void updateTile(final ConnectionState connectionState) {
        Tile tile = TileCompat.getQsTile(this);
        // With no tile available, nothing is drawn and no update is pushed.
        if (tile == null) {
            return;
        }
        // Update tile state
        switch (connectionState.ordinal()) {
            case 0:
                TileCompat.setUnavailable(tile);
                tile.setLabel(TileLabels.idleLabel(this));
                break;
            case 1:
                TileCompat.setInactive(tile);
                tile.setLabel(TileLabels.connectingLabel(this));
                break;
            case 2:
                TileCompat.setActive(tile);
                // The connected label includes the saved location, or an empty string if none is
                // stored.
                String location = settings.preferences.getString(Constants.LOCATION_KEY, "");
                tile.setLabel(TileLabels.connectedLabel(this, new Object[]{location}));
                break;
            case 3:
                TileCompat.setInactive(tile);
                tile.setLabel(TileLabels.errorLabel(this));
                break;
            default:
                break;
        }

        tile.updateTile();
    }

    // Called when the user click on the tile
    @Override
    public final void onClick() {
        super.onClick();

        Intent intent = new Intent(this, QuataNexVpnBaseService.class);
        //determine next step
        intent.setAction(state.isActive() ? "AURWR" : "XVTKD");

        try {
            ContextCompatHelper.startService(this, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }//end of onClick

}
