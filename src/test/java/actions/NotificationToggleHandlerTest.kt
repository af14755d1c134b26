package actions

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import api.ApiServerRule
import api.idleUntil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivity
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.data.models.User
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import com.syrino.android.features.settings.fragments.SettingsNotificationsListFragment
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Settings, Notifications: turning email updates off hides their frequency choices and is saved to the server; See more lists the spaces' switches. */
@RunWith(RobolectricTestRunner::class)
class NotificationToggleHandlerTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun turningEmailUpdatesOffIsSavedToTheServer() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use {
            idleUntil { User.current().id != 0L }
            val settings = SettingsRootFragment().apply { show() }
            idleUntil { settings.view != null }
            click(settings.requireView(), "Settings title notifications")
            idleUntil { (FragmentNavigator.getCurrentFragment() as? SettingsNotificationsFragment)?.view != null }
            val screen = FragmentNavigator.getCurrentFragment() as SettingsNotificationsFragment
            val emailSwitch = views(screen.requireView()).filterIsInstance<CompoundButton>().first()
            assertTrue(emailSwitch.isChecked)
            emailSwitch.performClick()
            idleUntil { api.server.data.getAsJsonObject("user").getAsJsonObject("notificationSettings").get("email").asBoolean.not() }
            assertEquals(false, api.server.data.getAsJsonObject("user").getAsJsonObject("notificationSettings").get("email").asBoolean)
            assertTrue(screen.emailUpdatesComponent!!.model.isGone)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun seeMoreListsTheSpacesWhoseSwitchIsSaved() {
        MainActivityTest.startMainScreen().use {
            val settings = SettingsRootFragment().apply { show() }
            idleUntil { settings.view != null }
            click(settings.requireView(), "Settings title notifications")
            idleUntil { (FragmentNavigator.getCurrentFragment() as? SettingsNotificationsFragment)?.view != null }
            click(FragmentNavigator.getCurrentFragment()!!.requireView(), "See more")
            idleUntil { (FragmentNavigator.getCurrentFragment() as? SettingsNotificationsListFragment)?.view?.let { v -> views(v).any { it is TextView && it.text == "Woodworking" } } == true }
            val list = FragmentNavigator.getCurrentFragment() as SettingsNotificationsListFragment
            assertEquals(false, list.hasMoreItems)
            views(list.requireView()).filterIsInstance<CompoundButton>().single().performClick()
            val space = api.server.data.getAsJsonArray("spaces")[0].asJsonObject
            idleUntil { space.has("notificationsEnabled") }
            assertEquals(true, space.get("notificationsEnabled").asBoolean)
        }
    }

    private fun click(root: View, text: String) = views(root).filterIsInstance<TextView>().first { it.text == text }
        .let { v -> generateSequence(v as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick() }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
