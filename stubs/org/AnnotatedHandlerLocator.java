// Stand-in for Otto's AnnotatedHandlerFinder: @Subscribe methods with one parameter, by event class.
package org;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class AnnotatedHandlerLocator implements HandlerLocator {
    /** The app has no producer methods. */
    public HashMap findProducers(Object listener) {
        return new HashMap<Class<?>, ProducerMethod>();
    }

    public HashMap findSubscribers(Object listener) {
        HashMap<Class<?>, Set<SubscriberMethod>> found = new HashMap<>();
        for (Method m : listener.getClass().getMethods()) {
            if (m.isAnnotationPresent(Subscribe.class) && m.getParameterCount() == 1) {
                found.computeIfAbsent(m.getParameterTypes()[0], k -> new HashSet<>()).add(new SubscriberMethod(listener, m));
            }
        }
        return found;
    }
}
