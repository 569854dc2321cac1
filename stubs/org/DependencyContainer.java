// Stand-in for Firebase components' ComponentContainer.
package org;

public interface DependencyContainer {
}
