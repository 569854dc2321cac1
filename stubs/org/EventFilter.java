// Stand-in for the measurement event-filter message.
package org;

public final class EventFilter {
    final int id;
    final boolean clearsSequence;

    public EventFilter(int id, boolean clearsSequence) {
        this.id = id;
        this.clearsSequence = clearsSequence;
    }

    public int getId() {
        return id;
    }

    public boolean clearsSequence() {
        return clearsSequence;
    }
}
