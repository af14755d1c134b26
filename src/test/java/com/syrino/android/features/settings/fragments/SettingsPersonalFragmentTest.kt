/*
 * Opens personal settings with a NavigateToPersonalSettings command and taps rows by their label,
 * climbing from the label to the nearest clickable ancestor. Saves are checked on both sides: on
 * the ApiServerRule server's user object and on User.current(). Refusals are made with
 * api.stopWhenIdle, some of them landing across an activity recreation. current() yields null
 * instead of throwing, so idleUntil can poll through screen changes. Each test idles the main
 * looper once the activity is closed, so work posted during teardown runs within the test.
 */
package com.syrino.android.features.settings.fragments

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import api.ApiServerRule
import androidx.fragment.app.Fragment
import api.idleUntil
import com.syrino.android.R
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToPersonalSettings
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.data.models.User
import com.syrino.android.features.web3.screens.WalletManagementFragment
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.utils.sendNavigationCommand
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Personal settings' rows: Info opens feedback and info (Network terms only for a network with its own), whose Report a problem opens the web page; Appearance's GIF autoplay switch is saved to the server. */
@RunWith(RobolectricTestRunner::class)
class SettingsPersonalFragmentTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun infoRowOpensInfoScreen() {
        api.server.data.getAsJsonArray("networks")[0].asJsonObject.addProperty("externalTermsUrl", "")
        MainActivityTest.startMainScreen().use {
            openRow("Info")
            idleUntil { (current() as? SettingsInfoFragment)?.view != null }
            // A network without its own terms has no Network terms row.
            assertTrue(views(current()!!.requireView()).filterIsInstance<TextView>().none { it.text == "Network terms" })
            // Its feedback row opens the web app's problem report (SettingsButtonClickHandler 3).
            views(current()!!.requireView()).filterIsInstance<TextView>().first { it.text == "Report a problem" }
                .let { v -> generateSequence(v as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick() }
            // Only the end of the URL is compared, so the web base address does not matter.
            assertTrue(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString!!.endsWith("help/report-a-problem"))
        }
        // Runs what the activity's closing posted to the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun turningGifAutoplayOffIsSaved() {
        MainActivityTest.startMainScreen().use {
            // Forcing true before the screen opens makes the single switch click a turn-off,
            // whatever the server data held.
            User.current().gifAutoplay = true
            openRow("Appearance")
            idleUntil { (current() as? SettingsAppearanceFragment)?.view != null }
            views(current()!!.requireView()).filterIsInstance<CompoundButton>().single().performClick()
            // The wait lasts until the server's user object holds the key, meaning the save has
            // been written there.
            idleUntil { api.server.data.getAsJsonObject("user").has("gifAutoplay") }
            assertEquals(false, api.server.data.getAsJsonObject("user").get("gifAutoplay")?.asBoolean)
            assertFalse(User.current().gifAutoplay)
            // Opened again, the switch shows it off; turned on again, that is saved too.
            val first = current()
            openRow("Appearance")
            // The identity check waits for a new fragment instance, so the switch state comes from
            // the saved value and not from the earlier view.
            idleUntil { current() !== first && (current() as? SettingsAppearanceFragment)?.view != null }
            val switch = views(current()!!.requireView()).filterIsInstance<CompoundButton>().single()
            assertFalse(switch.isChecked)
            switch.performClick()
            // The key exists by now, so asBoolean on it is read directly.
            idleUntil { api.server.data.getAsJsonObject("user").get("gifAutoplay").asBoolean }
            assertEquals(true, api.server.data.getAsJsonObject("user").get("gifAutoplay").asBoolean)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A GIF autoplay change the server refuses puts the switch and the member back; refused as the phone turns, the screen made again shows it back too. */
    @Test
    fun aRefusedGifAutoplayChangeIsTakenBack() {
        MainActivityTest.startMainScreen().use { controller ->
            openRow("Appearance")
            idleUntil { (current() as? SettingsAppearanceFragment)?.view != null }
            // From here the change is refused, as the test names it.
            api.stopWhenIdle()
            // The value held before the click is what the refusal must restore.
            val saved = User.current().gifAutoplay
            val switch = { views(current()!!.requireView()).filterIsInstance<CompoundButton>().single() }
            switch().performClick()
            // The click first flips both the member and the switch; the wait lasts until the
            // refusal has put both back.
            idleUntil { User.current().gifAutoplay == saved && switch().isChecked == saved }
            assertEquals(saved, User.current().gifAutoplay)
            assertEquals(saved, switch().isChecked)

            switch().performClick()
            // awaitCalls makes sure the second change reached the server before recreate, so its
            // refusal lands on the destroyed screen and the rebuilt one must still show the saved
            // value.
            api.awaitCalls()
            controller.recreate()
            idleUntil { User.current().gifAutoplay == saved && (current() as? SettingsAppearanceFragment)?.view != null && switch().isChecked == saved }
            assertEquals(saved, User.current().gifAutoplay)
            assertEquals(saved, switch().isChecked)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun accountShowsTheEmailAndSavesANewOne() {
        MainActivityTest.startMainScreen().use {
            openRow("Account")
            idleUntil { (current() as? SettingsAccountFragment)?.view != null }
            // The field opens with the email the server's user object holds.
            assertEquals("ada@example.test", views(current()!!.requireView()).filterIsInstance<EditText>().single().text.toString())
            // An address that isn't one is not saved.
            views(current()!!.requireView()).filterIsInstance<EditText>().single().setText("cleo at example")
            views(current()!!.requireView()).first { it is TextView && it.text == "Save email" }.performClick()
            // After the answer, the server's email is unchanged, showing that the malformed
            // address was not saved.
            api.awaitAnswers()
            assertEquals("ada@example.test", api.server.data.getAsJsonObject("user").get("email").asString)
            views(current()!!.requireView()).filterIsInstance<EditText>().single().setText("cleo@example.org")
            views(current()!!.requireView()).first { it is TextView && it.text == "Save email" }.performClick()
            // A valid address is written to the server first, then mirrored into User.current().
            idleUntil { api.server.data.getAsJsonObject("user").get("email").asString == "cleo@example.org" }
            assertEquals("cleo@example.org", User.current().email)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A refused email save leaves the member's saved email, refused as the phone turns too. */
    @Test
    fun aRefusedEmailSaveKeepsTheSavedEmail() {
        MainActivityTest.startMainScreen().use { controller ->
            openRow("Account")
            idleUntil { (current() as? SettingsAccountFragment)?.view != null }
            api.stopWhenIdle()
            // The member as the app has it (a load begun at the start may not have answered before the stop).
            val saved = User.current().email
            views(current()!!.requireView()).filterIsInstance<EditText>().single().setText("dora@example.org")
            views(current()!!.requireView()).first { it is TextView && it.text == "Save email" }.performClick()
            idleUntil { User.current().email == saved }
            assertEquals(saved, User.current().email)

            views(current()!!.requireView()).filterIsInstance<EditText>().single().setText("erin@example.org")
            views(current()!!.requireView()).first { it is TextView && it.text == "Save email" }.performClick()
            api.awaitCalls()
            controller.recreate()
            idleUntil { User.current().email == saved }
            assertEquals(saved, User.current().email)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Account's Sync account loads the member again from the server (CallbackDispatcher 27). */
    @Test
    fun syncingTheAccountLoadsTheMemberAgain() {
        MainActivityTest.startMainScreen().use {
            openRow("Account")
            idleUntil { (current() as? SettingsAccountFragment)?.view != null }
            // The email changes only on the server, so User.current() picking it up proves the
            // member was loaded again.
            api.server.data.getAsJsonObject("user").addProperty("email", "fay@example.org")
            tap("Sync account")
            idleUntil { User.current().email == "fay@example.org" }
            assertEquals("fay@example.org", User.current().email)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Account's Delete my account opens its screen, whose button deletes the account on the server, then signs the member out. */
    @Test
    fun deletingTheAccountDeletesItAndSignsOut() {
        MainActivityTest.startMainScreen().use {
            openRow("Account")
            idleUntil { (current() as? SettingsAccountFragment)?.view != null }
            tap("Delete my account")
            idleUntil { (current() as? SettingsDeleteAccountFragment)?.view != null }
            tap("Delete my account")
            // A User.current().id of 0 is what this test takes as signed out.
            idleUntil { User.current().id == 0L }
            // Member 1 is gone from the server's members, so the delete reached the API.
            assertFalse(api.server.data.getAsJsonArray("members").any { it.asJsonObject.get("id").asLong == 1L })
            assertEquals(0L, User.current().id)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Account's, Connected accounts' (from Settings) and Info's rows open their screens and pages (SettingsClickConsumer 18-21, 26-28); back returns to the list. */
    @Test
    fun rowsOpenTheirScreens() {
        MainActivityTest.startMainScreen().use {
            // Builds a predicate that matches a WebFragment whose url argument equals the given
            // URL, so each web row gets its own check.
            val web = { url: String -> { f: Fragment? -> f is WebFragment && f.requireArguments().getString("url") == url } }
            // Each triple holds a row title on the personal list, the screen class that row opens,
            // and a map from a row's string resource to the check for what that row opens. A null
            // title means the screen is reached from SettingsRootFragment instead.
            listOf(
                Triple("Account", SettingsAccountFragment::class.java, mapOf<Int, (Fragment?) -> Boolean>(
                    R.string.title_settings_mfa to { it is MFASettingsFragment }, R.string.title_settings_leave to { it is SettingsLeaveFragment })),
                Triple(null, SettingsConnectedAccountsFragment::class.java, mapOf(
                    R.string.settings_manage_zoom to web(AppConfig.webUrl + "networks/100/settings/zoom"), R.string.title_wallet_management to { it is WalletManagementFragment })),
                Triple("Info", SettingsInfoFragment::class.java, mapOf(R.string.settings_network_terms to web("https://makers.example.test/terms"),
                    R.string.settings_terms_of_use to web(AppConfig.termsOfUseLink), R.string.settings_privacy_policy to web(AppConfig.privacyPolicyLink))),
            ).forEach { (title, screen, rows) ->
                if (title != null) openRow(title) else {
                    // Connected accounts is reached by showing the root settings screen and
                    // tapping its row there.
                    SettingsRootFragment().show()
                    idleUntil { (current() as? SettingsRootFragment)?.view != null }
                    tap(RuntimeEnvironment.getApplication().getString(R.string.title_settings_connected_accounts))
                }
                rows.forEach { (row, check) ->
                    idleUntil { screen.isInstance(current()) && current()!!.view != null }
                    // Row labels are resolved from string resources, so the test follows the app's
                    // wording.
                    tap(RuntimeEnvironment.getApplication().getString(row))
                    idleUntil { check(current()) }
                    assertTrue(check(current()))
                    // Back returns to the list, so the next row in the map is tapped on a fresh
                    // list view.
                    FragmentNavigator.handleBackPressed()
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Any throw from getCurrentFragment becomes null, so callers can poll with safe casts.
     */
    private fun current() = runCatching { FragmentNavigator.getCurrentFragment() }.getOrNull()

    private fun openRow(title: String) {
        // The command is sent on every call, so a row can be opened from whatever screen is
        // showing.
        sendNavigationCommand(NavigateToPersonalSettings(MNAction {}))
        idleUntil { (current() as? SettingsPersonalFragment)?.view != null }
        tap(title)
    }

    /**
     * Takes the first TextView with the title and climbs to its nearest clickable ancestor. It
     * throws if there is none, and current() must be non-null when it is called.
     */
    private fun tap(title: String) = views(current()!!.requireView()).filterIsInstance<TextView>().first { it.text == title }
        .let { v -> generateSequence(v as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick() }

    /**
     * Lists v and all its descendants in pre-order, parents before children.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
