package org;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

/**
 * Base type for reading and writing single values.
 */
public abstract class Serializer {
  /** Writes one value to {@code writer}. */
  public abstract void write(JsonWriter writer, Object object);

  /** Reads one value from {@code reader}. */
  public abstract Object read(JsonReader reader);

  /** Wraps this serializer in an adapter. */
  public final SerializerAdapter createAdapter() {
    return new SerializerAdapter(this, 2);
  }
}
