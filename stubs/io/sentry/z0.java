// Stand-in for Sentry's TokenName: a member name waiting for its value.
package io.sentry;

public final class z0 implements w0 {
    public final String a;

    public z0(String a) {
        this.a = a;
    }

    public Object getValue() {
        return a;
    }
}
