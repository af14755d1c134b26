/*
 * Exposes the one shared DefaultBuiltIns instance as a no-argument function object.
 */
package app.builtins

import kotlin.reflect.jvm.internal.impl.builtins.DefaultBuiltIns

/** Supplies the shared [DefaultBuiltIns] instance. */
object DefaultBuiltInsProvider : () -> DefaultBuiltIns {
    override fun invoke(): DefaultBuiltIns = DefaultBuiltIns.Companion!!.instance
}
