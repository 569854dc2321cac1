// Stand-in for Sentry's merged "() -> null" value reader (4).
package org;

public final class DefaultValueReader implements io.sentry.v0 {
    public DefaultValueReader(int variant) {
    }

    public Object e() {
        return null;
    }
}
