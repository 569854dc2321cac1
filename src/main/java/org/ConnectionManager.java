package org;

/**
 * The process-wide VPN state. Every change is stored and then told, on the main thread, to the
 * tile's listener and to the main screen's listener.
 */
public final class ConnectionManager {

    /** Told of state changes on behalf of the quick settings tile. */
    public interface Listener {
        void onStateChanged(ConnectionState state);
    }

    public volatile ConnectionState currentState = ConnectionState.DISCONNECTED;
    public Listener listener;
    public Listener stateListener;

    public ConnectionManager(int variant) {
    }

    public final void setState(final ConnectionState state) {
        currentState = state;
        MainThread.handler.post(() -> {
            Listener tile = listener;
            if (tile != null) {
                tile.onStateChanged(state);
            }
            Listener screen = stateListener;
            if (screen != null) {
                screen.onStateChanged(state);
            }
        });
    }

    /** True while connecting or connected. */
    public final boolean isActive() {
        return currentState == ConnectionState.CONNECTING || currentState == ConnectionState.CONNECTED;
    }

    /** True only when connected: a rating or share prompt may follow the disconnect. */
    public final boolean isEligibleForPrompt() {
        return currentState == ConnectionState.CONNECTED;
    }
}
