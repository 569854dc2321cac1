// Stand-in for Sentry's JsonObjectReader: token reads over Gson's JsonReader, I/O errors unchecked.
package io.sentry;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;

public final class JsonObjectReader {
    interface Step {
        Object run() throws IOException;
    }

    final JsonReader in;

    public JsonObjectReader(Reader reader) {
        in = new JsonReader(reader);
    }

    static Object io(Step step) {
        try {
            return step.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public JsonToken peek() {
        return (JsonToken) io(in::peek);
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
        return (String) io(in::nextName);
    }

    public void nextNull() {
        io(() -> { in.nextNull(); return null; });
    }

    public String nextStringValue() {
        return (String) io(in::nextString);
    }

    public boolean nextBooleanValue() {
        return (Boolean) io(in::nextBoolean);
    }

    /** Integer or Long when the number is whole and fits, else Double. */
    public Object nextNumberValue() {
        String text = nextStringValue();
        try {
            long value = Long.parseLong(text);
            return value == (int) value ? (Object) (int) value : (Object) value;
        } catch (NumberFormatException e) {
            return Double.parseDouble(text);
        }
    }
}
