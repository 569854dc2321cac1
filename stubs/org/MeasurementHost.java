// Stand-in for the measurement service host and its per-app flag config.
package org;

import java.util.HashMap;
import java.util.Map;

public final class MeasurementHost {
    public final Config config = new Config();

    public static final class Config {
        /** Per-app overrides, keyed "appId/flagName". */
        public final Map<String, Boolean> overrides = new HashMap<>();

        public boolean isEnabled(String appId, ConfigFlags flag) {
            return overrides.getOrDefault(appId + "/" + flag.name, flag.value);
        }
    }
}
