// Stand-in for Sentry's TokenMap: an object being filled (keys keep their order).
package io.sentry;

import java.util.LinkedHashMap;
import java.util.Map;

public final class y0 implements w0 {
    public final Map<String, Object> a = new LinkedHashMap<>();

    public Object getValue() {
        return a;
    }
}
