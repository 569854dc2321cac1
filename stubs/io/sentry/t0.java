// Stand-in for Sentry's merged value-reader lambdas: 0 reads a string, 1 a boolean.
package io.sentry;

public final class t0 implements v0 {
    final b1 reader;
    final int variant;

    public t0(b1 reader, int variant) {
        this.reader = reader;
        this.variant = variant;
    }

    public Object e() {
        return variant == 0 ? reader.nextStringValue() : (Object) reader.nextBooleanValue();
    }
}
