// Stand-in for the measurement protobuf-lite {filter index, timestamps} message.
package org;

import java.util.List;

public final class TimestampListEntry extends MessageBuilder.Message {
    public int index;
    public List<Long> timestamps;

    public static MessageBuilder newBuilder() {
        return new MessageBuilder(new TimestampListEntry());
    }

    public static void setIndex(TimestampListEntry m, int v) {
        m.index = v;
    }

    public static void setTimestamps(TimestampListEntry m, List<Long> v) {
        m.timestamps = v;
    }
}
