/*
 * Checks that IntPredicateCombiner joins two failable int predicates with AND for variant 0 and
 * with OR for variant 1.
 */
package app.functional

import org.apache.commons.lang3.function.FailableIntPredicate
import org.junit.Assert.assertEquals
import org.junit.Test

class PredicateCombinerTest {
    @Test
    fun variantZeroIsAndOtherVariantsAreOr() {
        val even = FailableIntPredicate<Throwable> { it % 2 == 0 }
        val positive = FailableIntPredicate<Throwable> { it > 0 }
        val and = IntPredicateCombiner(even, positive, 0)
        val or = IntPredicateCombiner(even, positive, 1)
        // 4 passes both tests; -4 is not positive and 3 is not even, so only 4 gives true.
        assertEquals(listOf(true, false, false), listOf(4, -4, 3).map { and.test(it) })
        // 3 is positive and -4 is even, so each passes one test; -3 passes neither.
        assertEquals(listOf(true, true, false), listOf(3, -4, -3).map { or.test(it) })
    }
}
