package org;

/**
 * Maps one object to another in a single step.
 */
public interface Mapper {

  /** Applies this functor to the given argument. */
  Object apply(Object input);
}
