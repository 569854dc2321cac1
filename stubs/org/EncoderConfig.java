// Stand-in for firebase-encoders-json's JsonDataEncoderBuilder: the registered encoders.
package org;

import java.util.HashMap;
import java.util.Map;

public final class EncoderConfig {
    public final Map<Class<?>, JsonEncoderContext.Encoder> objectEncoders = new HashMap<>();
    public final Map<Class<?>, JsonEncoderContext.Encoder> valueEncoders = new HashMap<>();
    public JsonEncoderContext.Encoder fallbackEncoder;
    public boolean ignoreNullValues;
}
