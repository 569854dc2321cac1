// Stand-in for Firebase components' ComponentFactory.
package org;

public interface ContainerFactory {
    Object create(DependencyContainer container);
}
