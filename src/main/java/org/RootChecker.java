/*
 * Two separate checks: detectRoot is true when any listed su path exists, and detectRootFallback
 * is true when the build tags contain test-keys.
 */
package org;

import android.os.Build;

import java.io.File;

/** Root heuristics. */
public final class RootChecker {
    private static final String[] SU = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su",
            "/system/sd/xbin/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su"};

    public static boolean detectRoot() {
        for (String path : SU) {
            if (new File(path).exists()) return true;
        }
        return false;
    }

    public static boolean detectRootFallback() {
        return Build.TAGS != null && Build.TAGS.contains("test-keys");
    }
}
