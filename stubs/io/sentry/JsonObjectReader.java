// Stand-in for Sentry's JsonObjectReader: token reads over Gson's JsonReader, I/O errors unchecked.
package io.sentry;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;

public final class JsonObjectReader {
    interface Step<T> {
        T run() throws IOException;
    }

    final JsonReader in;

    public JsonObjectReader(Reader reader) {
        in = new JsonReader(reader);
    }

    static <T> T io(Step<T> step) {
        try {
            return step.run();
        } catch (IOException e) {
            // I/O errors surface here as UncheckedIOException, while Sentry's reader methods
            // declare IOException.
            throw new UncheckedIOException(e);
        }
    }

    public JsonToken peek() {
        return io(in::peek);
    }

    public void beginArray() {
        io(() -> { in.beginArray(); return null; });
    }

    public void beginObject() {
        io(() -> { in.beginObject(); return null; });
    }

    public void endArray() {
        io(() -> { in.endArray(); return null; });
    }

    public void endObject() {
        io(() -> { in.endObject(); return null; });
    }

    public String nextName() {
        return io(in::nextName);
    }

    public void nextNull() {
        io(() -> { in.nextNull(); return null; });
    }

    public String nextStringValue() {
        return io(in::nextString);
    }

    public boolean nextBooleanValue() {
        return io(in::nextBoolean);
    }

    /** Integer or Long when the number is whole and fits, else Double. */
    public Object nextNumberValue() {
        String text = nextStringValue();
        try {
            long value = Long.parseLong(text);
            if (value == (int) value) return (int) value;
            return value;
        } catch (NumberFormatException e) {
            return Double.parseDouble(text);
        }
    }
}
