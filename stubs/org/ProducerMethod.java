// Stand-in for Otto's EventProducer.
package org;

import java.lang.reflect.Method;

public class ProducerMethod {
    public Object target;
    Method method;
    public boolean valid = true;
}
