/*
 * Runs ResultRelayConsumer with operation 12 inside a started MainActivity and records everything
 * its MNConsumer receives in got. An empty ListData must pass on an empty string and show no
 * "SmallDialog" fragment. A list holding one member must show that fragment with a line naming the
 * member, and must pass on a second value. The main looper is idled after each accept so that
 * posted work has run before the checks.
 */
package app.actions

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.contexts.MainActivity
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Members a mention can't reach: none passes on an empty text and no dialog; one is named in the popup and its message passed on. */
@RunWith(RobolectricTestRunner::class)
class ResultRelayConsumerTest {
    @Test
    fun membersNotMentionedAreShownInThePopup() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val got = ArrayList<Any>()
            val fm = controller.get().supportFragmentManager
            ResultRelayConsumer(12, MNConsumer { got.add(it) }).accept(ListData<Any?>())
            shadowOf(Looper.getMainLooper()).idle()
            // listOf("") means exactly one delivery so far, and that delivery was an empty string.
            assertEquals(listOf(""), got)
            assertEquals(null, fm.findFragmentByTag("SmallDialog"))

            ResultRelayConsumer(12, MNConsumer { got.add(it) }).accept(ListData<Any?>().apply { items = listOf(MemberData(2, "Ben", "Joiner")) })
            shadowOf(Looper.getMainLooper()).idle()
            val text = collect((fm.findFragmentByTag("SmallDialog") as DialogFragment).requireView())
            assertTrue(text, "Ben Joiner can't see this and won't be notified." in text)
            // The empty string from the first call plus one value from this call; only the count
            // is checked, not what the second value is.
            assertEquals(2, got.size)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Collects text depth-first: a view's own text, if it is a TextView, followed by its
     * children's collected text joined by "|". For example, a group holding TextViews "A" and "B"
     * gives "A|B".
     */
    private fun collect(v: View): String = ((v as? TextView)?.text?.toString() ?: "") +
        ((v as? ViewGroup)?.let { g -> (0 until g.childCount).joinToString("|") { collect(g.getChildAt(it)) } } ?: "")
}
