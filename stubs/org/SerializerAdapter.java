// Stand-in for Gson's TypeAdapter.nullSafe() wrapper (2): nulls are handled without the serializer.
package org;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.io.UncheckedIOException;

public final class SerializerAdapter extends Serializer {
    final Serializer delegate;

    public SerializerAdapter(Serializer delegate, int variant) {
        this.delegate = delegate;
    }

    public void write(JsonWriter writer, Object value) {
        try {
            if (value == null) writer.nullValue();
            else delegate.write(writer, value);
        } catch (IOException e) {
            // IO errors are rethrown unchecked, whereas Gson's TypeAdapter lets IOException
            // propagate.
            throw new UncheckedIOException(e);
        }
    }

    public Object read(JsonReader reader) {
        try {
            if (reader.peek() != JsonToken.NULL) return delegate.read(reader);
            reader.nextNull();
            return null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
