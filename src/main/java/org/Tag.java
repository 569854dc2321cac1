/*
 * Declares an empty interface that has no methods of its own.
 */
package org;

public interface Tag {
}
