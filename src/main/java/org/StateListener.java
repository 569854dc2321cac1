/*
 * Forwards connection state changes to a target object; only variant 15 acts, casting the target
 * to the tile service and redrawing the tile, while any other variant ignores the change.
 */
package org;

import com.quatanex.services.QuataNexBaseTileService;

/** 15: tells the tile service of each state change. */
public final class StateListener implements ConnectionManager.Listener {
    private final int variant;
    private final Object target;

    public StateListener(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public void onStateChanged(ConnectionState state) {
        if (variant == 15) {
            ((QuataNexBaseTileService) target).updateTile(state);
        }
    }
}
