// Stand-in for Sentry's Platform: whether it runs on Android, and on Java 9 or later.
package io.sentry.util;

public final class Platform {
    public static boolean isAndroid() {
        return System.getProperty("java.vendor", "").contains("Android");
    }

    public static boolean isJavaNinePlus() {
        return !System.getProperty("java.specification.version", "1.").startsWith("1.");
    }
}
