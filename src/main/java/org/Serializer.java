package org;

/**
 * Base type for reading and writing single values.
 */
public abstract class Serializer {
  /** Writes one value to {@code writer}. */
  public abstract void write(OutputWriter writer, Object object);

  /** Reads one value from {@code reader}. */
  public abstract Object read(InputReader reader);

  /** Wraps this serializer in an adapter. */
  public final SerializerAdapter createAdapter() {
    return new SerializerAdapter(this, 2);
  }
}
