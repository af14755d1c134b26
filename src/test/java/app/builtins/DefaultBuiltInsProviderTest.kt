/*
 * Uses DefaultBuiltInsProvider as a lazy initializer and checks that it gives the same instance as
 * a direct call, with a String type.
 */
package app.builtins

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class DefaultBuiltInsProviderTest {
    @Test
    fun lazyInitializerGetsTheSharedLoadedBuiltIns() {
        val builtIns by lazy(DefaultBuiltInsProvider)
        assertSame(builtIns, DefaultBuiltInsProvider())
        assertEquals("String", builtIns.stringType.toString())
    }
}
