/*
 * Maps settings screen buttons and callbacks to actions by one integer chosen at construction.
 * Most cases open a settings or purchases screen through `FragmentNavigator` or a fragment's
 * `show()`. Others launch a browser link or payment flow, or log and report a `CommandError`. Case
 * 6 creates a second handler for its navigation error path. The argument's meaning depends
 * entirely on the case.
 */
package actions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.User
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.settings.fragments.SettingsAccountFragment
import com.syrino.android.features.settings.fragments.SettingsAppearanceFragment
import com.syrino.android.features.settings.fragments.SettingsChatFragment
import com.syrino.android.features.settings.fragments.SettingsInfoFragment
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import com.syrino.android.features.settings.fragments.SettingsNotificationsListFragment
import com.syrino.android.features.settings.fragments.SettingsPrivateResponsesFragment
import com.syrino.android.features.settings.fragments.SettingsPurchasesListFragment
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.todo.base.IndexedAction
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand
import timber.log.Timber
import java.io.Serializable

// Runs the settings screen callback selected by [action].
class SettingsButtonClickHandler(val action: Int): MNConsumer<Any?>, Serializable {
    /**
     * `o` must be a `CommandError` for cases 0, 1, 7 and 10, a `NavigationButtonModel` for 4 and
     * 21, and an `OwnableSpace` for 6. Other cases ignore it. A value of the wrong type throws
     * `ClassCastException`.
     */
    override fun acceptThrows(o: Any?) {
        // Cases 0 through 28 are listed explicitly. Any other value, including negatives, falls to
        // the last branch, which launches purchases with `IndexedAction(16)`.
        when (action) {
            // After a failed save, discards the user's pending changes so they don't stay applied
            // locally.
            0 -> {Timber.e("Failed to save user notification changes: ${(o as CommandError).message}"); User.current().clearChanges()}
            1 -> {Timber.e("Could not fetch space notification settings: ${(o as CommandError).message}"); DialogUtil.showError(o, IndexedAction(10))}
            2 -> {Timber.d("See More Clicked"); FragmentNavigator.showFragment(SettingsNotificationsListFragment.create())}
            3 -> AppUtil.launchBrowser(AppConfig.getReportProblemLink())
            // The button is marked busy before the billing flow starts. The state is then passed
            // to `BusySuccessHandler` along with the button.
            4 -> {Timber.d("Launching Billing Information..."); (o as NavigationButtonModel).markBusy(); PaymentController.launchBillingInfo(BusySuccessHandler(o, 2))}
            5 -> ContentController.selectNetworkInfo().go()
            // Navigates to the space and clears the back stack. A navigation failure is handed to
            // a new handler with action 7, which only logs the error.
            6 -> sendNavigationCommand(NavigateToSpace((o as OwnableSpace).id, clearBackStack = true, onError = SettingsButtonClickHandler(7)))
            7 -> Timber.d(o as CommandError)
            // Cases 8, 9 and 11 to 18 each open the same purchases list screen through a different
            // filter factory.
            8 -> FragmentNavigator.showFragment(SettingsPurchasesListFragment.forPendingBundles())
            9 -> FragmentNavigator.showFragment(SettingsPurchasesListFragment.forPastSubscriptions())
            // Shows the error, then goes back one screen.
            10 -> {DialogUtil.showError(o as CommandError); FragmentNavigator.handleBackPressed()}
            11 -> FragmentNavigator.showFragment(SettingsPurchasesListFragment.forUpcomingCharges())
            12 -> FragmentNavigator.showFragment(SettingsPurchasesListFragment.forImportedSubscriptions())
            13 -> FragmentNavigator.showFragment(SettingsPurchasesListFragment.forActiveSubscriptions())
            14 -> FragmentNavigator.showFragment(SettingsPurchasesListFragment.forInstallmentPurchases())
            15 -> FragmentNavigator.showFragment(SettingsPurchasesListFragment.forOneTimePurchases())
            16 -> FragmentNavigator.showFragment(SettingsPurchasesListFragment.forFreePurchases())
            17 -> FragmentNavigator.showFragment(SettingsPurchasesListFragment.forOtherPurchases())
            18 -> FragmentNavigator.showFragment(SettingsPurchasesListFragment.forTokenGatedPurchases())
            // Invites are created for the current network's id, not for any space passed in `o`.
            19 -> {Timber.d("Invite Clicked"); InviteFragment.createForSpace(Network.current().id).show()}
            20 -> LoadingDialog.close()
            // Same pattern as case 4: marks the button busy, then launches purchases with
            // `BusySuccessHandler(o, 5)`.
            21 -> {Timber.d("Purchases Clicked");(o as NavigationButtonModel).markBusy(); PaymentController.launchPurchases(BusySuccessHandler(o, 5))}
            // Cases 22 to 28 each log the tap and show one settings screen. Some use a `create()`
            // factory and others the constructor.
            22 -> {Timber.d("Account Clicked");SettingsAccountFragment().show()}
            23 -> {Timber.d("Edit Profile Clicked");ProfileEditFragment.create().show()}
            24 -> {Timber.d("Private Responses Clicked");SettingsPrivateResponsesFragment().show()}
            25 -> {Timber.d("Notifications Clicked");SettingsNotificationsFragment.create().show()}
            26 -> {Timber.d("Appearance Clicked");SettingsAppearanceFragment().show()}
            27 -> {Timber.d("Chat Clicked");SettingsChatFragment().show()}
            28 -> {Timber.d("Feedback and Info Clicked");SettingsInfoFragment().show()}
            else -> PaymentController.launchPurchases(IndexedAction(16))
        }
    }
}
