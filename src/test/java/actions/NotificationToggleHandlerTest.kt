/*
 * Robolectric tests for the notifications settings screen, run against the API server held by
 * ApiServerRule. Each test opens the screen through openNotifications, finds switches and labelled
 * rows by walking the view tree, and checks what the server's JSON data holds afterward. Work is
 * asynchronous, so most checks first wait with idleUntil, which runs the main looper while the
 * server answers on its own thread. Failures are produced by stopping the server or removing its
 * data. Switches are picked by tree order: the first is email updates, the next two are the
 * frequency choices, and the last is push.
 */
package actions

import android.app.NotificationManager
import android.content.DialogInterface
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import api.ApiServer
import api.ApiServerRule
import api.idleUntil
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToNetworkSettings
import com.syrino.android.utils.sendNavigationCommand
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.data.models.User
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import com.syrino.android.features.settings.fragments.SettingsNotificationsListFragment
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Settings, Notifications: turning email updates off hides their frequency choices and is saved to the server; See more lists the spaces' switches. */
@RunWith(RobolectricTestRunner::class)
class NotificationToggleHandlerTest {
    /**
     * A new server for each test. before() also signs the member out and clears state, and after()
     * drains the main looper and stops the server.
     */
    @get:Rule val api = ApiServerRule()

    /**
     * Email updates: the frequency is saved both ways, turning the switch off hides the choices
     * and turning it on shows them. Push is then turned off and on again, which also starts the
     * registration service.
     */
    @Test
    fun pickingTheDigestAndTurningEmailUpdatesAndPushOffIsSavedToTheServer() {
        MainActivityTest.startWithoutNetwork().use {
            val screen = openNotifications()
            // The frequency saved (as activity happens) shows picked.
            assertEquals(listOf(false, true), views(screen.requireView()).filterIsInstance<CompoundButton>().subList(1, 3).map { it.isChecked })
            click(screen.requireView(), "Daily digest")
            // Reads the server's current JSON on every call, so the waits below see writes made by
            // the server thread. A missing object or key throws out of idleUntil, which only
            // swallows ConcurrentModificationException.
            val digest = { api.server.data.getAsJsonObject("user").getAsJsonObject("notificationSettings").get("email_digest").asBoolean }
            idleUntil { digest() }
            // idleUntil gives up after twenty seconds without failing, so the assert that follows
            // is what fails the test.
            assertTrue(digest())
            // Going back to the frequency the screen opened with must set email_digest back to
            // false.
            click(screen.requireView(), "As activity happens")
            idleUntil { !digest() }
            assertEquals(false, digest())
            // The first switch in tree order is the email updates switch.
            val emailSwitch = views(screen.requireView()).filterIsInstance<CompoundButton>().first()
            assertTrue(emailSwitch.isChecked)
            emailSwitch.performClick()
            idleUntil { api.server.data.getAsJsonObject("user").getAsJsonObject("notificationSettings").get("email").asBoolean.not() }
            assertEquals(false, api.server.data.getAsJsonObject("user").getAsJsonObject("notificationSettings").get("email").asBoolean)
            // The !! throws if the screen created no emailUpdatesComponent.
            assertTrue(screen.emailUpdatesComponent!!.model.isGone)
            // Turned on again: saved on, its frequency choices shown again.
            views(screen.requireView()).filterIsInstance<CompoundButton>().first().performClick()
            idleUntil { api.server.data.getAsJsonObject("user").getAsJsonObject("notificationSettings").get("email").asBoolean }
            assertEquals(true, api.server.data.getAsJsonObject("user").getAsJsonObject("notificationSettings").get("email").asBoolean)
            assertEquals(false, screen.emailUpdatesComponent!!.model.isGone)
            // The last switch is push; clicking it must save push as false.
            views(screen.requireView()).filterIsInstance<CompoundButton>().last().performClick()
            val push = { api.server.data.getAsJsonObject("user").getAsJsonObject("notificationSettings").get("push").asBoolean }
            idleUntil { !push() }
            assertEquals(false, push())
            // Turned on again: saved on, and the device registers for push.
            val app = shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
            // Drains the services already started; count forces the whole sequence. The later
            // check then sees only services started by turning push back on.
            generateSequence { app.nextStartedService }.count()
            views(screen.requireView()).filterIsInstance<CompoundButton>().last().performClick()
            idleUntil { push() }
            // The registration service must be among the services started once push is saved as
            // on.
            assertTrue(generateSequence { app.nextStartedService }.any { it.component?.className == com.syrino.android.contexts.services.RegistrationIntentService::class.java.name })
        }
        // Runs what the closed activity left on the main looper.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A save the server can't take shows its error, puts the setting back (on screen too, made again by a turn too) and drops its changes (SettingsButtonClickHandler 0): the next save doesn't send them. */
    @Test
    fun aFailedSaveIsNotSentAgain() {
        MainActivityTest.startMainScreen().use { controller ->
            val emailSwitch = views(openNotifications().requireView()).filterIsInstance<CompoundButton>().first()
            // With the server stopped, the save fails and the app shows its error dialog.
            api.server.stop()
            // The member's local value before the click; the failed save must restore it.
            val saved = User.current().notificationSettings["email"]
            emailSwitch.performClick()
            idleUntil { ShadowDialog.getLatestDialog() is AlertDialog }
            assertTrue(ShadowDialog.getLatestDialog() is AlertDialog)
            assertEquals(saved, User.current().notificationSettings["email"])
            // The screen shows the setting back too.
            idleUntil { views(FragmentNavigator.getCurrentFragment().requireView()).filterIsInstance<CompoundButton>().first().isChecked == saved }
            assertEquals(saved, views(FragmentNavigator.getCurrentFragment().requireView()).filterIsInstance<CompoundButton>().first().isChecked)
            // Refused as the phone turns: the setting is put back, on the screen made again too.
            views(FragmentNavigator.getCurrentFragment().requireView()).filterIsInstance<CompoundButton>().first().performClick()
            // Waits only until the failing call ends and leaves its answer queued on the main
            // looper. The app therefore handles the failure after the recreate, against the new
            // activity.
            api.awaitCalls()
            controller.recreate()
            // All three must hold together: local value restored, the new fragment's view created,
            // and its first switch showing the restored value.
            idleUntil { User.current().notificationSettings["email"] == saved && (FragmentNavigator.getCurrentFragment() as? SettingsNotificationsFragment)?.view != null &&
                views(FragmentNavigator.getCurrentFragment().requireView()).filterIsInstance<CompoundButton>().first().isChecked == saved }
            assertEquals(saved, User.current().notificationSettings["email"])
            assertEquals(saved, views(FragmentNavigator.getCurrentFragment().requireView()).filterIsInstance<CompoundButton>().first().isChecked)
            // A new server is started and the base URL is pointed at it, because the old server
            // was stopped.
            api.server = ApiServer.start().also { System.setProperty(NetworkPresenter.BASE_URL_PROPERTY, it.baseUrl) }
            var sent = false
            // A later save with a success callback. The assert expects the new server's email
            // setting still true, so the clicked value must not be among what is sent.
            User.current().commitChanges(null, { sent = true }, null)
            idleUntil { sent }
            assertEquals(true, api.server.data.getAsJsonObject("user").getAsJsonObject("notificationSettings").get("email").asBoolean)
        }
    }

    /** A switch saved as the phone turns, the screen made again shows its busy spinner for the next save too (the one over the gone activity counted as showing). */
    @Test
    fun theNextSaveAfterATurnShowsItsSpinner() {
        MainActivityTest.startMainScreen().use { controller ->
            views(openNotifications().requireView()).filterIsInstance<CompoundButton>().first().performClick()
            // The busy dialog of the first save, owned by the activity that is about to be
            // recreated.
            val first = ShadowDialog.getLatestDialog()
            // The first save's answer stays queued until after the recreate.
            api.awaitCalls()
            controller.recreate()
            // Lets the recreated activity start and take the queued answer.
            shadowOf(Looper.getMainLooper()).idle()
            idleUntil { (FragmentNavigator.getCurrentFragment() as? SettingsNotificationsFragment)?.view != null }
            // Every call is answered before the second save, so the dialog checked next belongs to
            // that save.
            api.awaitAnswers()
            views(FragmentNavigator.getCurrentFragment().requireView()).filterIsInstance<CompoundButton>().last().performClick()
            // Must be a different dialog, and it must be showing, not the one left over from the
            // old activity.
            assertTrue(ShadowDialog.getLatestDialog() !== first && ShadowDialog.getLatestDialog().isShowing)
            // Owned by the recreated activity, not the closed one.
            assertSame(controller.get(), ShadowDialog.getLatestDialog().ownerActivity)
            // Lets the second save finish before the activity closes.
            api.awaitAnswers()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Shows the settings root, opens Notifications and returns that fragment once its view exists.
     * The cast throws if another fragment is current.
     */
    private fun openNotifications(): SettingsNotificationsFragment {
        val settings = SettingsRootFragment().apply { show() }
        idleUntil { settings.view != null }
        click(settings.requireView(), "Notifications")
        idleUntil { (FragmentNavigator.getCurrentFragment() as? SettingsNotificationsFragment)?.view != null }
        return FragmentNavigator.getCurrentFragment() as SettingsNotificationsFragment
    }

    /** A list that fails to load shows the error, whose OK (or Back) goes back to the notifications settings (SettingsButtonClickHandler 1). */
    @Test
    fun seeMoreThatFailsToLoadShowsTheErrorAndGoesBack() {
        MainActivityTest.startMainScreen().use {
            val screen = openNotifications()
            // With the server stopped, loading the spaces list fails.
            api.server.stop()
            click(screen.requireView(), "See more")
            idleUntil { ShadowDialog.getLatestDialog() is AlertDialog }
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // OK must return to the notifications screen.
            idleUntil { FragmentNavigator.getCurrentFragment() is SettingsNotificationsFragment }
            assertTrue(FragmentNavigator.getCurrentFragment() is SettingsNotificationsFragment)
            // The error closed with Back instead of its OK goes back all the same.
            click(FragmentNavigator.getCurrentFragment().requireView(), "See more")
            // Also waits for isShowing, since getLatestDialog may still return the first, closed
            // dialog.
            idleUntil { ShadowDialog.getLatestDialog().let { it is AlertDialog && it.isShowing } }
            (ShadowDialog.getLatestDialog() as AlertDialog).onBackPressedDispatcher.onBackPressed()
            idleUntil { FragmentNavigator.getCurrentFragment() is SettingsNotificationsFragment }
            assertTrue(FragmentNavigator.getCurrentFragment() is SettingsNotificationsFragment)
        }
    }

    /** See more lists the spaces, each a switch saved; Back shows the notifications screen's switches as set, none saved anew. */
    @Test
    fun seeMoreListsTheSpacesWhoseSwitchIsSaved() {
        MainActivityTest.startMainScreen().use {
            val screen = openNotifications()
            // Re-reads the member's notification settings from the server on each call.
            val settings = { api.server.data.getAsJsonObject("user").getAsJsonObject("notificationSettings") }
            // Push is turned off first; the last asserts check that the notifications screen still
            // shows it off after Back.
            views(screen.requireView()).filterIsInstance<CompoundButton>().last().performClick()
            idleUntil { !settings().get("push").asBoolean }
            click(screen.requireView(), "See more")
            // Waits until the list is current and shows the space named Woodworking.
            idleUntil { (FragmentNavigator.getCurrentFragment() as? SettingsNotificationsListFragment)?.view?.let { v -> views(v).any { it is TextView && it.text == "Woodworking" } } == true }
            val list = FragmentNavigator.getCurrentFragment() as SettingsNotificationsListFragment
            // The list has no further page to load.
            assertEquals(false, list.hasMoreItems)
            // The list's only switch; turning it on must save notificationsEnabled on the first
            // space in the server's data.
            views(list.requireView()).filterIsInstance<CompoundButton>().single().performClick()
            val space = api.server.data.getAsJsonArray("spaces")[0].asJsonObject
            // Waits for the key to appear at all, then checks its value.
            idleUntil { space.has("notificationsEnabled") }
            assertEquals(true, space.get("notificationsEnabled").asBoolean)
            // Refused (the space gone from the stand-in), the switch goes back on with the error shown.
            val spaces = api.server.data.getAsJsonArray("spaces")
            spaces.remove(space)
            // Tries to turn the space's notifications off again.
            views(list.requireView()).filterIsInstance<CompoundButton>().single().performClick()
            idleUntil { ShadowDialog.getLatestDialog() is AlertDialog && ShadowDialog.getLatestDialog().isShowing }
            // Lets the app finish resetting the switch before it is read.
            shadowOf(Looper.getMainLooper()).idle()
            // Still on: the refused change is undone on screen.
            assertEquals(true, views(list.requireView()).filterIsInstance<CompoundButton>().single().isChecked)
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // The space is put back so that the reload after Back finds it.
            spaces.add(space)
            FragmentNavigator.handleBackPressed()
            idleUntil { (FragmentNavigator.getCurrentFragment() as? SettingsNotificationsFragment)?.view != null }
            // Any reload triggered by coming back is answered before the switches are read.
            api.awaitAnswers()
            val switches = views(FragmentNavigator.getCurrentFragment().requireView()).filterIsInstance<CompoundButton>()
            // Email still on and push still off, as set earlier in this test.
            assertEquals(listOf(true, false), listOf(switches.first().isChecked, switches.last().isChecked))
            assertEquals(true, settings().get("email").asBoolean)
        }
    }

    /** Back to the list from a screen opened over it (the drawer's settings row) lists the spaces again. */
    @Test
    fun theSpacesListShowsAgainAfterAScreenOverIt() {
        MainActivityTest.startMainScreen().use {
            click(openNotifications().requireView(), "See more")
            // Evaluated on each call: true once the list is current and shows Woodworking.
            val listed = { (FragmentNavigator.getCurrentFragment() as? SettingsNotificationsListFragment)?.view?.let { v -> views(v).any { it is TextView && it.text == "Woodworking" } } == true }
            idleUntil(listed)
            // Opens the settings root over the list through a navigation command with an empty
            // action.
            sendNavigationCommand(NavigateToNetworkSettings(MNAction {}))
            idleUntil { FragmentNavigator.getCurrentFragment() is SettingsRootFragment }
            // Back pops to the list, which must show its rows again.
            FragmentNavigator.handleBackPressed()
            idleUntil(listed)
            assertTrue(listed())
        }
    }

    /** Push turned on while the system's notifications are off flips back and shows the push-disabled dialog, whose Open settings opens the app's notification settings (MenuActionDispatcher 27). */
    @Test
    fun pushOnWithSystemNotificationsOffOffersTheAppsNotificationSettings() {
        // Push starts off on the server, so the click is an attempt to turn it on.
        api.server.data.getAsJsonObject("user").getAsJsonObject("notificationSettings").addProperty("push", false)
        MainActivityTest.startMainScreen().use { controller ->
            shadowOf(controller.get().getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
            val push = views(openNotifications().requireView()).filterIsInstance<CompoundButton>().last()
            push.performClick()
            idleUntil { ShadowDialog.getLatestDialog() is AlertDialog }
            // The switch is already back off when the dialog appears.
            assertEquals(false, push.isChecked)
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // Runs the button's click so that the settings activity is started.
            shadowOf(Looper.getMainLooper()).idle()
            // nextStartedActivity takes the first queued start; it must open the app's
            // notification settings.
            assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(controller.get()).nextStartedActivity.action)
            // There they can be turned on (SDK 33+) only for an app whose manifest names the permission.
            assertTrue(android.Manifest.permission.POST_NOTIFICATIONS in controller.get().packageManager.getPackageInfo(controller.get().packageName, android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions!!)
        }
    }

    /**
     * Clicks the first text view whose text equals the label, and throws if there is none. The
     * click goes to the nearest view, starting from the label itself and moving up through its
     * parents, that has a click listener. The looper is not run afterward, so callers wait with
     * idleUntil.
     */
    private fun click(root: View, text: String) = views(root).filterIsInstance<TextView>().first { it.text == text }
        .let { v -> generateSequence(v as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick() }

    /**
     * Depth-first list of a view and all its descendants, parent before children, so first and
     * last follow tree order.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
