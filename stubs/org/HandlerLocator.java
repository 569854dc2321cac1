// Stand-in for Otto's HandlerFinder.
package org;

import java.util.HashMap;

public interface HandlerLocator {
    HashMap findProducers(Object listener);

    HashMap findSubscribers(Object listener);
}
