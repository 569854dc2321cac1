/*
 * Looks up the quick settings tile's label strings from resources. Only the connected label is
 * formatted with arguments; AppCoreTest sees it as "Connected: Paris" when the last server name is
 * Paris.
 */
package org;

import android.content.Context;

import com.quatanex.R;

/** The quick settings tile's labels. */
public final class TileLabels {
    public static String idleLabel(Context context) {
        return context.getString(R.string.tile_disconnected);
    }

    public static String connectingLabel(Context context) {
        return context.getString(R.string.tile_connecting);
    }

    public static String connectedLabel(Context context, Object[] formatArgs) {
        return context.getString(R.string.tile_connected, formatArgs);
    }

    /** Shown for ERROR. */
    public static String errorLabel(Context context) {
        return context.getString(R.string.tile_error);
    }
}
