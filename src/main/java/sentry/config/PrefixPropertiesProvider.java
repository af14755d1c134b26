/*
 * Reads configuration from a Properties object under a key prefix. It strips surrounding double
 * quotes from values, both for single properties and for maps of keys sharing a common stem.
 */
package sentry.config;

import io.sentry.config.PropertiesProvider;
import io.sentry.util.Objects;
import io.sentry.util.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class PrefixPropertiesProvider implements PropertiesProvider {

    public final String prefix;
    public final Properties properties;

    public PrefixPropertiesProvider(Properties properties) {
        this("", properties);
    }

    public PrefixPropertiesProvider(String prefix, Properties properties) {
        this.prefix = Objects.requireNonNull(prefix, "prefix is required");
        this.properties = Objects.requireNonNull(properties, "properties are required");
    }

    @Override // io.sentry.config.PropertiesProvider
    public final Map getMap(String key) {
        // For example, prefix "sentry." and key "tags" give "sentry.tags.", so a property
        // "sentry.tags.env" with value "\"prod\"" lands in the map as env mapped to prod.
        String mapPrefix = this.prefix + key + ".";
        HashMap hashMap = new HashMap();
        for (Map.Entry<Object, Object> entry : this.properties.entrySet()) {
            // Properties can hold arbitrary objects, so entries whose key or value is not a String
            // are skipped.
            if ((entry.getKey() instanceof String) && (entry.getValue() instanceof String)) {
                String str = (String) entry.getKey();
                if (str.startsWith(mapPrefix)) {
                    hashMap.put(str.substring(mapPrefix.length()), StringUtils.removeSurrounding((String) entry.getValue(), "\""));
                }
            }
        }
        return hashMap;
    }

    @Override // io.sentry.config.PropertiesProvider
    public final String getProperty(String key) {
        // No separator is inserted between prefix and key, so the prefix must carry its own
        // trailing dot when one is wanted; "sentry" plus "dsn" looks up "sentrydsn".
        return StringUtils.removeSurrounding(this.properties.getProperty(this.prefix + key), "\"");
    }
}
