// Stand-in for Gson's TypeAdapter reader side: Gson's JsonReader.
package org;

import com.google.gson.stream.JsonReader;
import java.io.Reader;

public class InputReader extends JsonReader {
    public InputReader(Reader in) {
        super(in);
    }
}
