// Stand-in for the measurement protobuf-lite result-data message.
package org;

import java.util.List;

public final class ScopeData extends MessageBuilder.Message {
    public List<Long> flagValues;
    public List<Long> flagSet;
    public List<TimestampEntry> timestamps;
    public List<TimestampListEntry> timestampLists;

    public static MessageBuilder newBuilder() {
        return new MessageBuilder(new ScopeData());
    }

    public static void setFlagValues(ScopeData m, List<Long> v) {
        m.flagValues = v;
    }

    public static void setFlagSet(ScopeData m, List<Long> v) {
        m.flagSet = v;
    }

    public static void setTimestamps(ScopeData m, List<TimestampEntry> v) {
        m.timestamps = v;
    }

    public static void setTimestampLists(ScopeData m, List<TimestampListEntry> v) {
        m.timestampLists = v;
    }
}
