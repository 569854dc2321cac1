// Stand-in for Sentry's Platform: a = runs on Android, b = Java 9 or later.
package io.sentry.util;

public final class e {
    public static final boolean a = System.getProperty("java.vendor", "").contains("Android");
    public static final boolean b = !System.getProperty("java.specification.version", "1.").startsWith("1.");
}
