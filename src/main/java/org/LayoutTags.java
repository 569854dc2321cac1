/*
 * The static block runs once, when the class loads, so the map is full before any lookup. Every
 * key has the form layout/<name>_0 and maps to R.layout.<name>.
 */
package org;

import com.quatanex.R;
import java.util.HashMap;

/** Root tag of each bound layout to its layout id. */
public final class LayoutTags {
    public static final HashMap<String, Integer> ids = new HashMap<>();

    static {
        ids.put("layout/fragment_locations_0", R.layout.fragment_locations);
        ids.put("layout/item_empty_0", R.layout.item_empty);
        ids.put("layout/item_header_0", R.layout.item_header);
        ids.put("layout/item_place_0", R.layout.item_place);
        ids.put("layout/item_secondary_holder_exclude_ips_0", R.layout.item_secondary_holder_exclude_ips);
        ids.put("layout/item_splitapp_0", R.layout.item_splitapp);
    }
}
