/*
 * Sets the shared BooleanRef to true when run, for any kind, so anyone holding the same ref sees
 * the change afterwards.
 */
package app.feed.actions

import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable
import kotlin.jvm.internal.Ref

class FlagSetAction(
  private val flag: Ref.BooleanRef,
  private val kind: Int
): MNAction, Serializable
{
    override fun runThrows() {
        when (kind) {
            0 -> flag.element = true
            else -> flag.element = true
        }
    }
}
