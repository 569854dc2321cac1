// Stand-in for Sentry's NoOpLogger singleton.
package io.sentry;

public final class i1 {
    public static final i1 r = new i1();
}
