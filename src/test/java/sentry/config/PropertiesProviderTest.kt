/*
 * Builds a PrefixPropertiesProvider with a "sentry." prefix and one without, checking that the
 * prefix is stripped and surrounding quotes dropped, that a single property comes from the first
 * provider, and that the composite's tags map gives env as the second provider's value.
 */
package sentry.config

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Properties

class PropertiesProviderTest {
    @Test
    fun prefixedKeysAreStrippedAndTheFirstProviderWins() {
        val first = PrefixPropertiesProvider("sentry.", Properties().apply {
            setProperty("sentry.dsn", "\"http://127.0.0.1/1\""); setProperty("sentry.tags.env", "dev")
        })
        val second = PrefixPropertiesProvider(Properties().apply { setProperty("dsn", "other"); setProperty("tags.env", "prod") })
        val composite = CompositePropertiesProvider(arrayListOf(first, second))
        assertEquals("http://127.0.0.1/1", composite.getProperty("dsn"))
        assertEquals(mapOf("env" to "dev"), first.getMap("tags"))
        assertEquals("prod", composite.getMap("tags")["env"])
    }
}
