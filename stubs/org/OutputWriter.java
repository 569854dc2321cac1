// Stand-in for Gson's TypeAdapter writer side: Gson's JsonWriter.
package org;

import com.google.gson.stream.JsonWriter;
import java.io.Writer;

public class OutputWriter extends JsonWriter {
    public OutputWriter(Writer out) {
        super(out);
    }
}
