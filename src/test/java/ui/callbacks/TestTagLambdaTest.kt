/*
 * Applies a TestTagLambda built with 14 to a fresh BadgeView and checks that the badge then reads
 * Live with a drawable in its left compound slot.
 */
package ui.callbacks

import com.syrino.android.ui.views.BadgeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TestTagLambdaTest {
    @Test
    fun liveBadgeShowsTheDotAndTheLiveWord() {
        val badge = BadgeView(RuntimeEnvironment.getApplication())
        TestTagLambda(14).invoke(badge)

        assertEquals("Live", badge.text.toString())
        assertNotNull(badge.compoundDrawables[0])
    }
}
