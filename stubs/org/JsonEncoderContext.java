// Stand-in for firebase-encoders-json's JsonValueObjectEncoderContext, writing through Gson's JsonWriter.
package org;

import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Map;

public final class JsonEncoderContext {
    /** Object encoders call add(name, value); value encoders call add(value). */
    public interface Encoder {
        void encode(Object value, JsonEncoderContext context) throws IOException;
    }

    public final JsonWriter writer;
    final Map<Class<?>, Encoder> objectEncoders;
    final Map<Class<?>, Encoder> valueEncoders;
    final Encoder fallbackEncoder;
    final boolean ignoreNullValues;
    int depth;
    boolean open;

    public JsonEncoderContext(Writer out, Map<Class<?>, Encoder> objectEncoders, Map<Class<?>, Encoder> valueEncoders, Encoder fallbackEncoder, boolean ignoreNullValues) {
        writer = new JsonWriter(out);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    /** An encoded top-level object stays open until finish(). */
    public JsonEncoderContext add(Object value) throws IOException {
        int outer = depth++;
        if (value == null) {
            writer.nullValue();
        } else if (value instanceof Number) {
            writer.value((Number) value);
        } else if (value instanceof Boolean) {
            writer.value((Boolean) value);
        } else if (value instanceof String) {
            writer.value((String) value);
        } else if (value instanceof Collection) {
            writer.beginArray();
            for (Object item : (Collection<?>) value) add(item);
            writer.endArray();
        } else if (value instanceof Map) {
            writer.beginObject();
            // Keys are turned into strings with String.valueOf, unlike firebase-encoders-json,
            // which throws an EncodingException for a key that is not a String.
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) add(String.valueOf(entry.getKey()), entry.getValue());
            writer.endObject();
        } else if (valueEncoders.containsKey(value.getClass())) {
            valueEncoders.get(value.getClass()).encode(value, this);
        } else {
            writer.beginObject();
            objectEncoders.getOrDefault(value.getClass(), fallbackEncoder).encode(value, this);
            if (outer > 0) writer.endObject(); else open = true;
        }
        depth = outer;
        return this;
    }

    public JsonEncoderContext add(String name, Object value) throws IOException {
        if (value != null || !ignoreNullValues) {
            writer.name(name);
            add(value);
        }
        return this;
    }

    public void finish() throws IOException {
        if (open) writer.endObject();
        open = false;
    }
}
