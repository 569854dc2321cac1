// Stand-in for androidx.collection's ArrayMap.
package org;

import java.util.Map;

public class IndexedMap extends SimpleIndexedMap implements Map<Object, Object> {
    @Override
    public KeySetView keySet() {
        // Keys iterate in sorted TreeMap order in this stub, unlike ArrayMap's hash-code order.
        return new KeySetView(this);
    }
}
