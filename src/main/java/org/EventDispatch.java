package org;

/** 15: posts its event on the bus. */
public final class EventDispatch implements Runnable {
    private final Object event;

    public EventDispatch(int variant, Object event) {
        this.event = event;
    }

    @Override
    public void run() {
        MessageBusProvider.BUS.post(event);
    }
}
