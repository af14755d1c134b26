package com.syrino.android.features.settings.fragments

import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import api.ApiServerRule
import com.google.android.material.tabs.TabLayout
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.notifications.NotificationManager
import api.idleUntil
import com.syrino.android.R
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.utils.sendNavigationCommand
import com.syrino.android.contexts.MainActivity
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.external.screens.ExternalChooserComposeFragment
import com.syrino.android.features.onboarding.external.screens.ExternalSplashComposeFragment
import com.syrino.android.features.onboarding.external.screens.SplashChooserTransitionFragment
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import com.syrino.android.models.utils.ToastUtil
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Settings' Log out asks first; confirming forgets the member (a reload of them answered after it too; their notifications and chat search too) and starts the launch flow: splash, transition, chooser, whose Sign in shows network sign-in. */
@RunWith(RobolectricTestRunner::class)
class SettingsRootFragmentTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun logOutSignsOutAfterConfirmation() {
        MainActivityTest.startMainScreen().use { controller ->
            // The member's notifications loaded and a chat search in force: the next session doesn't show them.
            controller.get().findViewById<TabLayout>(R.id.main_tabs).getTabAt(3)!!.select()
            idleUntil { NotificationManager.items.isNotEmpty() }
            Conversations.setSearchTerm("Wood")
            val settings = SettingsRootFragment().apply { show() }
            idleUntil { settings.view != null }
            // A reload of the member (the plan's) or a setting's save answered after the Log out doesn't sign them in again, nor does a network switch, a space or another member's profile answered after it show its screen, nor the member's networks the switcher.
            synchronized(api.server) {
                settings.updateCurrentPlan()
                User.current().apply { toggleGifAutoplay(!gifAutoplay, true) }.commitChanges(null, null, null)
                App.switchToNetwork(null, 101, null)
                sendNavigationCommand(NavigateToSpace(200))
                sendNavigationCommand(NavigateToProfile(2))
                controller.get().showNetworkSwitcher()
                views(settings.requireView()).filterIsInstance<TextView>().first { it.text == "Log out" }.performClick()
                shadowOf(Looper.getMainLooper()).idle()
                (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                shadowOf(Looper.getMainLooper()).idle()
            }
            assertEquals(0L, User.current().id)
            assertEquals(0, NotificationManager.items.size + NotificationManager.getUnreadNotificationsCount())
            assertEquals("", Conversations.searchTerm)
            fun shown() = controller.get().supportFragmentManager.findFragmentById(R.id.fragment_container)
            assertTrue(shown() is ExternalSplashComposeFragment)
            idleUntil { shown() is SplashChooserTransitionFragment }
            idleUntil { shown() is ExternalChooserComposeFragment }
            api.awaitAnswers()
            assertEquals(0L, User.current().id)
            assertNull(controller.get().supportFragmentManager.findFragmentByTag("SmallDialog"))
            // Nor is the network kept for the next start: it shows the launch flow.
            assertEquals(0L, RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.SESSION_PREFS, Context.MODE_PRIVATE).getLong(MainActivity.NETWORK_ID, 0))
            assertTrue(shown() is ExternalChooserComposeFragment)
            // The signed-out member's drawer no longer opens.
            assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, controller.get().findViewById<DrawerLayout>(R.id.main_drawer).getDrawerLockMode(GravityCompat.START))
            fun signIn(n: SemanticsNode): SemanticsNode? = n.takeIf { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Sign in" } == true }
                ?: n.children.firstNotNullOfOrNull { signIn(it) }
            val button = { shown()?.view?.let { signIn(((it as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode) } }
            idleUntil { button() != null }
            button()!!.config[SemanticsActions.OnClick].action!!()
            idleUntil { shown() is ExternalSignInFragment }
            assertTrue(shown() is ExternalSignInFragment)
            // The signed-in screens and the passed-through launch screens are gone: Back goes to the chooser, then leaves.
            repeat(2) { controller.get().onBackPressedDispatcher.onBackPressed(); shadowOf(Looper.getMainLooper()).idle() }
            assertTrue(controller.get().isFinishing)
        }
    }

    @Test
    fun privateChatSwitchIsSaved() {
        MainActivityTest.startMainScreen().use {
            togglePrivateChat()
            idleUntil { api.server.data.getAsJsonObject("user").has("privateChatEnabled") }
            assertEquals(false, api.server.data.getAsJsonObject("user").get("privateChatEnabled").asBoolean)
            // Opened again, the switch shows it off; turned on again, that is saved too.
            val first = FragmentNavigator.getCurrentFragment()
            open(RuntimeEnvironment.getApplication().getString(R.string.title_settings_private_chat))
            idleUntil { FragmentNavigator.getCurrentFragment().let { it !== first && (it as? SettingsPrivateChatFragment)?.view != null } }
            val switch = views(FragmentNavigator.getCurrentFragment().requireView()).filterIsInstance<CompoundButton>().single()
            assertEquals(false, switch.isChecked)
            switch.performClick()
            idleUntil { api.server.data.getAsJsonObject("user").get("privateChatEnabled").asBoolean }
            assertEquals(true, api.server.data.getAsJsonObject("user").get("privateChatEnabled").asBoolean)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Private chat is listed only while the network has both its flags: either one alone lists no row. */
    @Test
    fun privateChatNeedsBothFlags() {
        val flags = api.server.data.getAsJsonArray("networks")[0].asJsonObject.getAsJsonArray("featureFlags")
        for (flag in listOf("private_chat", "individual_private_chat_control")) {
            flags.remove(com.google.gson.JsonPrimitive(flag))
            MainActivityTest.startMainScreen().use {
                val settings = SettingsRootFragment().apply { show() }
                idleUntil { settings.view != null }
                assertTrue(views(settings.requireView()).none { it is TextView && it.isShown && it.text.toString() == RuntimeEnvironment.getApplication().getString(R.string.title_settings_private_chat) })
            }
            shadowOf(Looper.getMainLooper()).idle()
            flags.add(flag)
        }
    }

    /** A private chat setting the server can't take shows its error (SettingsClickConsumer 25) and is put back. */
    @Test
    fun privateChatSwitchThatCantBeSavedShowsTheError() {
        MainActivityTest.startMainScreen().use {
            api.server.stop()
            togglePrivateChat()
            idleUntil { ToastUtil.popupWindow != null }
            assertTrue(ToastUtil.popupWindow!!.contentView is TextView)
            // The refused change is dropped: the setting, and its switch, are on again.
            assertTrue(User.current().privateChatEnabled)
            assertTrue(views(FragmentNavigator.getCurrentFragment().requireView()).filterIsInstance<CompoundButton>().single().isChecked)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens Private chat (the seed network has its flags on) and flips its switch. */
    private fun togglePrivateChat() {
        User.current().privateChatEnabled = true
        open(RuntimeEnvironment.getApplication().getString(R.string.title_settings_private_chat))
        idleUntil { (FragmentNavigator.getCurrentFragment() as? SettingsPrivateChatFragment)?.view != null }
        views(FragmentNavigator.getCurrentFragment().requireView()).filterIsInstance<CompoundButton>().single().performClick()
    }

    @Test
    fun pastDueWarningOpensSubscriptionManagement() {
        MainActivityTest.startMainScreen().use {
            User.current().isPastDueSubscriptionApple = true
            open(RuntimeEnvironment.getApplication().getString(R.string.settings_past_due_warning))
            assertEquals(AppConfig.subscriptionAppleManageLink, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun open(text: String) {
        val settings = SettingsRootFragment().apply { show() }
        idleUntil { settings.view != null }
        views(settings.requireView()).first { it is TextView && it.text.toString() == text }
            .let { v -> generateSequence(v) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick() }
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
