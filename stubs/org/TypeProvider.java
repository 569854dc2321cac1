// Stand-in for a library type-holder interface.
package org;

import java.lang.reflect.Type;

public interface TypeProvider {
    Type getType();
}
