package actions

import android.os.Looper
import api.ApiServerRule
import com.syrino.android.R
import com.syrino.android.contexts.MainActivity
import com.syrino.android.data.models.User
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationToggleHandlerTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun turningEmailUpdatesOnIsSavedToTheServer() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val screen = SettingsNotificationsFragment.create()
            controller.get().supportFragmentManager.beginTransaction().replace(R.id.fragment_container, screen).commitNow()
            val before = User.current()
            NotificationToggleHandler(screen, 0).accept(null, true)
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
}
