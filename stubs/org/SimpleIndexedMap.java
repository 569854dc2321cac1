// Stand-in for androidx.collection's SimpleArrayMap: keys kept in order, count is the size.
package org;

import java.util.TreeMap;

public class SimpleIndexedMap extends TreeMap<Object, Object> {
    public int count;

    @Override
    public Object put(Object key, Object value) {
        Object old = super.put(key, value);
        count = size();
        return old;
    }
}
