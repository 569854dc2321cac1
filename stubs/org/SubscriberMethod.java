// Stand-in for Otto's EventHandler: equal when it is the same method of the same object.
package org;

import java.lang.reflect.Method;

public class SubscriberMethod {
    final Object target;
    final Method method;
    public boolean valid = true;

    public SubscriberMethod(Object target, Method method) {
        this.target = target;
        this.method = method;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SubscriberMethod && ((SubscriberMethod) o).target == target && ((SubscriberMethod) o).method.equals(method);
    }

    @Override
    public int hashCode() {
        return 31 * method.hashCode() + System.identityHashCode(target);
    }
}
