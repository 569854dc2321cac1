// Stand-in for WireGuard's GoBackend (the tunnel device): keeps the state and config, tells the tunnel.
package com.wireguard.android.backend;

import android.content.Context;

import com.wireguard.config.Config;

import org.CoreStatus;
import org.SessionCallbacks;

public class GoBackend {
    public CoreStatus state = CoreStatus.DOWN;
    public Config config;

    public GoBackend(Context context) {
    }

    public synchronized CoreStatus setState(SessionCallbacks tunnel, CoreStatus state, Config config) {
        if (state == this.state && config == this.config) return state;
        this.state = state;
        this.config = config;
        tunnel.onVpnStateChanged(state);
        return state;
    }
}
