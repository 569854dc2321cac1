// Stand-in for the measurement property-filter message.
package org;

public final class PropertyFilter {
    final int id;

    public PropertyFilter(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
