/*
 * Static helpers that read the screen configuration and the connectivity service, plus a database
 * builder factory.
 */
package org;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class DeviceUtils {
    public static boolean isTablet(Context context) {
        // 600dp smallest width is the usual sw600dp tablet bucket; a rotation does not change it.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isNetworkAvailable(Context context) {
        // With no active network the info is null, and the method returns false.
        NetworkInfo info = connectivity(context).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** On a metered network (mobile data) the preferred server is taken instead of a random one. */
    public static boolean usesPreferredServers(Context context) {
        return connectivity(context).isActiveNetworkMetered();
    }

    /**
     * Passes its arguments unchanged to a new DatabaseBuilder.
     */
    public static DatabaseBuilder databaseBuilder(Context context, Class klass, String name) {
        return new DatabaseBuilder(context, klass, name);
    }

    private static ConnectivityManager connectivity(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
