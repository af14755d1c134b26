// The wrapper under test is internal to the Compose runtime.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.collection

import androidx.collection.mutableScatterSetOf
import androidx.compose.runtime.collection.ScatterSetWrapper
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Checks that ScatterSetSequence, wrapping a set, yields every element of that set.
 */
class ScatterSetSequenceTest {
    @Test
    fun yieldsEverySetElementLazily() {
        val set = mutableScatterSetOf("a", "b", "c")
        // Nothing is read until toSet runs, so "d", added afterwards, is still yielded.
        val elements = sequence { with(ScatterSetSequence(ScatterSetWrapper(set))) { invoke() } }
        set += "d"
        // toSet ignores order, so only membership is checked.
        assertEquals(setOf("a", "b", "c", "d"), elements.toSet())
    }
}
