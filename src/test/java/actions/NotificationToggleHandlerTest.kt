package actions

import android.os.Looper
import api.ApiServerRule
import com.syrino.android.data.models.User
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationToggleHandlerTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun turningEmailUpdatesOnIsSavedToTheServer() {
        val before = User.current()
        NotificationToggleHandler(SettingsNotificationsFragment.create(), 0).accept(null, true)
        val end = System.currentTimeMillis() + 5000
        while (User.current() === before && System.currentTimeMillis() < end) {
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The member now current is the server's copy, which carries the saved setting.
        assertNotSame(before, User.current())
        assertEquals(true, User.current().notificationSettings["email"])
    }
}
