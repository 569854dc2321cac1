// Stand-in for the measurement protobuf-lite audience result message.
package org;

public final class ScopeResult extends MessageBuilder.Message {
    public int scopeId;
    public boolean newScope;
    public ScopeData previousData;
    public ScopeData currentData;

    public static MessageBuilder newBuilder() {
        return new MessageBuilder(new ScopeResult());
    }

    public static void setScopeId(ScopeResult m, int v) {
        m.scopeId = v;
    }

    public static void setNewScope(ScopeResult m, boolean v) {
        m.newScope = v;
    }

    public static void setPreviousData(ScopeResult m, ScopeData v) {
        m.previousData = v;
    }

    public static void setCurrentData(ScopeResult m, ScopeData v) {
        m.currentData = v;
    }
}
