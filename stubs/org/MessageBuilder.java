// Stand-in for protobuf-lite's GeneratedMessageLite.Builder: copy-on-write over a message.
package org;

public final class MessageBuilder {
    /** Base of the stand-in messages: a shallow copy for copy-on-write. */
    public abstract static class Message implements Cloneable {
        Message copy() {
            try {
                return (Message) clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public Object instance;
    boolean built;

    MessageBuilder(Message instance) {
        this.instance = instance;
    }

    /** A message already handed out by build() is copied before it is changed. */
    public void prepareWrite() {
        if (built) {
            instance = ((Message) instance).copy();
            built = false;
        }
    }

    public Object build() {
        built = true;
        return instance;
    }
}
