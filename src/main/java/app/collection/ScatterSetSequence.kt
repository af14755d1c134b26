// The wrapped set is internal to the Compose runtime.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.collection

import androidx.compose.runtime.collection.ScatterSetWrapper
import kotlin.sequences.SequenceScope

/** Sequence builder body that yields every element of the set behind [ScatterSetWrapper]. */
internal class ScatterSetSequence(private val wrapper: ScatterSetWrapper<*>) {

    /**
     * Elements are yielded lazily, one per resume, in whatever order the wrapped set iterates.
     */
    suspend fun SequenceScope<Any?>.invoke() {
        wrapper.set.forEach {
            yield(it)
        }
    }
}
