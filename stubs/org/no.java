// Stand-in for WireGuard's Config.
package org;

import java.util.ArrayList;
import java.util.List;

public class no {
    public final ri iface;
    public final List<m11> peers;

    public no(xx builder) throws bf {
        if (builder.t == null) throw new bf(1);
        iface = builder.t;
        peers = new ArrayList<>(builder.s);
    }
}
