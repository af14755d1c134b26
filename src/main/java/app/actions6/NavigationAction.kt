/*
 * Maps an integer id, fixed at construction, to one app-wide navigation or UI step as a
 * serializable MNAction. runThrows switches on the id: finishing onboarding, going back, opening
 * the help link, presenting IntercomUtil's client, a store page or a calendar link, opening the
 * profile or its editor, dismissing a full-screen dialog, or showing a platform chooser. Ids 2, 6,
 * 7, 8 and 17 do nothing, and any id outside 0 to 17 opens the profile.
 */
package app.actions6

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.utils.sendNavigationCommand

import java.io.Serializable

class NavigationAction(private val actionId: Int) : MNAction, Serializable {

    override fun runThrows() {
        when (actionId) {
            0 -> InternalOnboarding.navigator.beginStrategy(InternalOnboardingStrategy.COMPLETION)
            // Ids 1 and 13 both use FragmentNavigator's back handling.
            1 -> FragmentNavigator.handleBackPressed()
            // No-op action
            2 -> {}
            3 -> UrlUtil.handleUrl(AppConfig.getHelpPageLink())
            4 -> {
                // The client is presented before LoadingDialog is closed, so a loading dialog
                // stays up until that call returns.
                IntercomUtil.client.present()
                LoadingDialog.close()
            }
            // Opens the store listing for a fixed package name rather than a link from AppConfig.
            5 -> AppUtil.launchPlayStorePage("us.zoom.videomeetings")
            // No-op actions
            6 -> {}
            7 -> {}
            8 -> {}
            // Ids 9, 10 and every unknown id send the same NavigateToProfile command.
            9 -> sendNavigationCommand(NavigateToProfile())
            10 -> sendNavigationCommand(NavigateToProfile())
            11 -> FullScreenContainerDialog.forceDismissIfShowing()
            12 -> ProfileEditFragment.create(ProfileEditScrollTarget.LocationPicker).show()
            13 -> FragmentNavigator.handleBackPressed()
            // Ids 14 and 15 differ only in the flag passed to getSyncCalendarLinkForUser: true for
            // 14, false for 15.
            14 -> AppUtil.launchBrowser(
                AppConfig.getSyncCalendarLinkForUser(true)
            )
            15 -> AppUtil.launchBrowser(
                AppConfig.getSyncCalendarLinkForUser(false)
            )
            // The macOS entry runs NavigationAction(14) and the Windows entry
            // NavigationAction(15), so renumbering those ids changes what the chooser opens.
            16 -> SmallDialogBuilder()
                .addAction(ActionWithTitle(R.string.macos, NavigationAction(14)))
                .addAction(ActionWithTitle(R.string.windows, NavigationAction(15)))
                .show()
            // No-op action
            17 -> {}
            else -> sendNavigationCommand(NavigateToProfile())
        }
    }

}
