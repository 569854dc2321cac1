/*
 * Declares an empty abstract base type that has no members of its own.
 */
package org;

public abstract class BaseMarker {
}
