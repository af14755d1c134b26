package feed.actions

import android.os.Looper
import api.ApiServerRule
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.data.json.EventData
import com.syrino.android.features.events.screens.EventDeletePopup
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.screens.PostDetailFragment
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** An event card's operation 0 opens the delete popup; any other opens the event's post. */
@RunWith(RobolectricTestRunner::class)
class EventCardActionTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun deleteOpensThePopupAndOtherOperationsThePost() {
        MainActivityTest.startWithoutNetwork().use {
            val card = PostCard.create(EventData(900, "Chair class"))
            EventCardAction(card, 0).run()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(FragmentNavigator.isShowingFragment(EventDeletePopup::class.java))
            FragmentNavigator.handleBackPressed()
            EventCardAction(card, 1).run()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(FragmentNavigator.isShowingFragment(PostDetailFragment::class.java))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
