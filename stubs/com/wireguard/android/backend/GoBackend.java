// Stand-in for WireGuard's GoBackend (the tunnel device): keeps the state and config, tells the tunnel.
package com.wireguard.android.backend;

import android.content.Context;

import org.CoreStatus;
import org.SessionCallbacks;
import org.no;

public class GoBackend {
    public CoreStatus state = CoreStatus.DOWN;
    public no config;

    public GoBackend(Context context) {
    }

    public synchronized CoreStatus setState(SessionCallbacks tunnel, CoreStatus state, no config) {
        if (state == this.state && config == this.config) return state;
        this.state = state;
        this.config = config;
        tunnel.onVpnStateChanged(state);
        return state;
    }
}
