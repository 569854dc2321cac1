// Stand-in for Sentry's TokenArray: an array being filled.
package io.sentry;

import java.util.ArrayList;
import java.util.List;

public final class x0 implements w0 {
    public final List<Object> a = new ArrayList<>();

    public Object getValue() {
        return a;
    }
}
