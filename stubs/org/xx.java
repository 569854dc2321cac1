// Stand-in for WireGuard's Config.Builder.
package org;

import java.util.ArrayList;

public class xx {
    public final ArrayList<m11> s = new ArrayList<>();
    public ri t;

    public xx(int variant) {
    }
}
