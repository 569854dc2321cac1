// Stand-in for Otto's Bus: handlers are found by annotation and called on the main thread.
package org;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class MessageBus {
    public final BusThreadChecker threadChecker = new BusThreadChecker();
    public final HandlerLocator handlerLocator = new AnnotatedHandlerLocator();
    public final ConcurrentMap<Class<?>, ProducerMethod> producersByType = new ConcurrentHashMap<>();
    public final ConcurrentMap<Class<?>, Set<SubscriberMethod>> handlersByType = new ConcurrentHashMap<>();

    public void post(Object event) {
        threadChecker.enforce(this);
        // Only handlers for the event's exact class run, and nothing more happens when there are
        // none, unlike Otto, which also dispatches to supertypes and posts a DeadEvent.
        Set<SubscriberMethod> handlers = handlersByType.get(event.getClass());
        if (handlers != null) {
            for (SubscriberMethod h : handlers) {
                if (h.valid) call(h.target, h.method, event);
            }
        }
    }

    public static void deliverProduced(SubscriberMethod handler, ProducerMethod producer) {
        Object event = call(producer.target, producer.method);
        if (event != null) call(handler.target, handler.method, event);
    }

    static Object call(Object target, java.lang.reflect.Method m, Object... args) {
        try {
            return m.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
