// Stand-in for Sentry's merged "() -> null" value reader (4).
package org;

public final class DefaultValueReader implements io.sentry.JsonObjectDeserializer.NextValue {
    public DefaultValueReader(int variant) {
    }

    public Object nextValue() {
        return null;
    }
}
