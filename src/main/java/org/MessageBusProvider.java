package org;

/** The app's one event bus. */
public final class MessageBusProvider {
    public static final MessageBus BUS = new MessageBus();
}
