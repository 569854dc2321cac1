// Stand-in for the measurement filter-evaluation result (kind 0: event filter, else property filter).
package org;

public final class FilterResult {
    public final int kind;
    public final Object filter;
    public final Boolean seen;
    public final Boolean value;
    public final Long timestamp;
    public final Long sequenceTimestamp;

    public FilterResult(int kind, Object filter, Boolean seen, Boolean value, Long timestamp, Long sequenceTimestamp) {
        this.kind = kind;
        this.filter = filter;
        this.seen = seen;
        this.value = value;
        this.timestamp = timestamp;
        this.sequenceTimestamp = sequenceTimestamp;
    }
}
