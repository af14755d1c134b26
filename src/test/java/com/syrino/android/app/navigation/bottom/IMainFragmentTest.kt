/*
 * Runs the main screen against the test server. A deep link to space 200 opens SolmeBexFragment
 * with that space loaded. NavigateToSpace for an unknown id reports a 404 to its onError consumer,
 * and NavigateToNetworkSettings both opens SettingsRootFragment and runs its action.
 */
package com.syrino.android.app.navigation.bottom

import android.os.Looper
import api.ApiServerRule
import api.idleUntil
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToNetworkSettings
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.data.constants.DeepLinkState
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import com.syrino.android.utils.sendNavigationCommand
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IMainFragmentTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun aSpaceLinkOpensTheLoadedSpaceAndCommandsRunTheirCallbacks() {
        MainActivityTest.startMainScreen().use {
            // Gives null instead of throwing, so idleUntil can keep polling while no fragment can
            // be read.
            fun shown() = runCatching { FragmentNavigator.getCurrentFragment() }.getOrNull()
            DeepLinkManager.setDeepLinkState(DeepLinkState.READY)
            // The link is the configured web URL with spaces/200 added; the test server's space
            // 200 is named Woodworking.
            DeepLinkManager.handleLink(AppConfig.webUrl + "spaces/200")
            // Waits until the space's data has loaded, not merely until the fragment is shown.
            idleUntil { (shown() as? SolmeBexFragment)?.spaceData?.name == "Woodworking" }
            assertEquals("Woodworking", (shown() as SolmeBexFragment).spaceData.name)

            val errors = ArrayList<CommandError>()
            // The server has no space 999, so the command's error goes to this consumer.
            sendNavigationCommand(NavigateToSpace(999, onError = MNConsumer { errors.add(it) }))
            idleUntil { errors.isNotEmpty() }
            // single() also checks that the error was reported exactly once.
            assertEquals(404, errors.single().status)

            var shownSettings = false
            sendNavigationCommand(NavigateToNetworkSettings(MNAction { shownSettings = true }))
            idleUntil { shown() is SettingsRootFragment }
            // Both the screen and the command's action are required.
            assertTrue(shown() is SettingsRootFragment && shownSettings)
        }
        // Runs work posted while the activity closed.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
