// Stand-in for androidx.collection ArrayMap's key set view.
package org;

import java.util.AbstractSet;
import java.util.Iterator;

public final class KeySetView extends AbstractSet<Object> {
    final SimpleIndexedMap map;

    KeySetView(SimpleIndexedMap map) {
        this.map = map;
    }

    public Iterator<Object> iterator() {
        return map.navigableKeySet().iterator();
    }

    public int size() {
        return map.size();
    }
}
