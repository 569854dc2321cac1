// Stand-in for the measurement feature flags: name and value (loaded by FlagLoader.ensureLoaded).
package org;

public final class ConfigFlags {
    public static final ConfigFlags DISTINCT_TIMESTAMPS = new ConfigFlags("measurement.audience.distinct_timestamps");
    public final String name;
    public boolean value;

    ConfigFlags(String name) {
        this.name = name;
    }
}
