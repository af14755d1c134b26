/*
 * Merges an ordered list of property providers into one. Single lookups return the first non-null
 * value in list order. Map lookups merge every provider's map, so for a shared key the later
 * provider overwrites the earlier one.
 */
package sentry.config;

import io.sentry.config.PropertiesProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CompositePropertiesProvider implements PropertiesProvider {

    public final ArrayList providers;

    public CompositePropertiesProvider(ArrayList loadedProperties) {
        providers = loadedProperties;
    }

    @Override // io.sentry.config.PropertiesProvider
    public final Map getMap(String key) {
        // ConcurrentHashMap rejects null keys and values, so putAll throws if any provider's map
        // holds a null or is itself null.
        ConcurrentHashMap concurrentHashMap = new ConcurrentHashMap();
        Iterator it = this.providers.iterator();
        while (it.hasNext()) {
            concurrentHashMap.putAll(((PropertiesProvider) it.next()).getMap(key));
        }
        return concurrentHashMap;
    }

    @Override // io.sentry.config.PropertiesProvider
    public final String getProperty(String propertyName) {
        Iterator it = this.providers.iterator();
        while (it.hasNext()) {
            String property = ((PropertiesProvider) it.next()).getProperty(propertyName);
            if (property != null) {
                return property;
            }
        }
        // Reached when no provider has the property, including when the list is empty.
        return null;
    }
}
