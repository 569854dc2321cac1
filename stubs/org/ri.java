// Stand-in for WireGuard's Interface.Builder; the built interface is the checked builder.
package org;

import java.util.LinkedHashSet;
import java.util.Set;

public class ri {
    public final Set<kh0> b = new LinkedHashSet<>();
    public final Set<kh0> c = new LinkedHashSet<>();
    public final Set<String> e = new LinkedHashSet<>();
    public final Set<String> f = new LinkedHashSet<>();
    public gl0 g;

    public ri d(String dnsServers) throws bf {
        try {
            for (String s : va.a.split(dnsServers.trim())) c.add(kh0.a(s));
        } catch (e11 ex) {
            throw new bf(ex);
        }
        return this;
    }

    public ri a() throws bf {
        if (g == null) throw new bf(1);
        if (!e.isEmpty() && !f.isEmpty()) throw new bf(2);
        return this;
    }
}
