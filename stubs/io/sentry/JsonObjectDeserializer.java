// Stand-in for the parse-stack types of Sentry's JsonObjectDeserializer.
package io.sentry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class JsonObjectDeserializer {
    /** One entry of the parse stack. */
    public interface Token {
        Object getValue();
    }

    /** An array being filled. */
    public static final class TokenArray implements Token {
        public final List<Object> value = new ArrayList<>();

        public Object getValue() {
            return value;
        }
    }

    /** An object being filled (keys keep their order). */
    public static final class TokenMap implements Token {
        public final Map<String, Object> value = new LinkedHashMap<>();

        public Object getValue() {
            return value;
        }
    }

    /** A member name waiting for its value. */
    public static final class TokenName implements Token {
        public final String value;

        public TokenName(String value) {
            this.value = value;
        }

        public Object getValue() {
            return value;
        }
    }

    /** A scalar root value. */
    public static final class TokenPrimitive implements Token {
        final Object value;

        public TokenPrimitive(Object value) {
            this.value = value;
        }

        public Object getValue() {
            return value;
        }
    }

    /** Reads one scalar value. */
    public interface NextValue {
        Object nextValue();
    }

    /** The merged value-reader lambdas: 0 reads a string, 1 a boolean. */
    public static final class ScalarReader implements NextValue {
        final JsonObjectReader reader;
        final int variant;

        public ScalarReader(JsonObjectReader reader, int variant) {
            this.reader = reader;
            this.variant = variant;
        }

        public Object nextValue() {
            return variant == 0 ? reader.nextStringValue() : reader.nextBooleanValue();
        }
    }
}
