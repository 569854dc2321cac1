// Stand-in for the measurement protobuf-lite {filter index, timestamp} message.
package org;

public final class TimestampEntry extends MessageBuilder.Message {
    public int index;
    public long timestamp;

    public static MessageBuilder newBuilder() {
        return new MessageBuilder(new TimestampEntry());
    }

    public static void setIndex(TimestampEntry m, int v) {
        m.index = v;
    }

    public static void setTimestamp(TimestampEntry m, long v) {
        m.timestamp = v;
    }
}
