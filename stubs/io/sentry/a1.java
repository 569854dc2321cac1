// Stand-in for Sentry's TokenPrimitive: a scalar root value.
package io.sentry;

public final class a1 implements w0 {
    final Object value;

    public a1(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
