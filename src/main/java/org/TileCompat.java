/*
 * Static helpers that fetch a tile service's tile and set its state. Setting a state only changes
 * the Tile object; the platform shows the change once updateTile is called on it.
 */
package org;

import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

public final class TileCompat {
    public static Tile getQsTile(TileService service) {
        return service.getQsTile();
    }

    public static void setUnavailable(Tile tile) {
        tile.setState(Tile.STATE_UNAVAILABLE);
    }

    public static void setInactive(Tile tile) {
        tile.setState(Tile.STATE_INACTIVE);
    }

    public static void setActive(Tile tile) {
        tile.setState(Tile.STATE_ACTIVE);
    }
}
