/*
 * Serializable consumer whose behaviour is fixed by the branch number given at construction, so
 * one instance always handles the same settings event. Each call casts the argument to the type
 * its branch expects and then reacts: some branches only perform the cast, while others log a
 * Timber line and open a screen or dialog, report a CommandError, or show a toast. A wrong
 * argument type fails at the cast with a ClassCastException before anything else in the branch
 * runs.
 */
package actions

import text.MessageFormatter

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.User
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.profile.screens.SSOProfileDialog
import com.syrino.android.features.settings.components.SettingsLabelModel
import com.syrino.android.features.settings.fragments.MFASettingsFragment
import com.syrino.android.features.settings.fragments.SettingsDeleteAccountFragment
import com.syrino.android.features.settings.fragments.SettingsLeaveFragment
import com.syrino.android.features.web3.screens.WalletManagementFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

import timber.log.Timber

/**
 * Click and result handlers for the settings screens; [branch] selects the handler.
 */
class SettingsClickConsumer(val branch : Int) : MNConsumer<Any?>,Serializable {
    /**
     * Dispatch is a single when over branch, and every case returns right after its work; any
     * integer outside the listed 0 to 28 falls through to the final Boolean case.
     */
    override fun acceptThrows(p0 : Any?) {
        val branch = this.branch
        when (branch) {
            0 -> {
                p0 as LegacyButtonModel
                return
            }
            1 -> {
                p0 as LegacyButtonModel
                return
            }
            2 -> {
                p0 as SettingsLabelModel
                return
            }
            3 -> {
                p0 as SettingsLabelModel
                return
            }
            4 -> {
                p0 as NavigationButtonModel
                return
            }
            5 -> {
                p0 as SettingsLabelModel
                return
            }
            6 -> {
                p0 as LegacyButtonModel
                return
            }
            7 -> {
                p0 as ButtonGutterModel
                return
            }
            8 -> {
                p0 as SettingsLabelModel
                return
            }
            9 -> {
                p0 as NavigationButtonModel
                return
            }
            10 -> {
                p0 as LegacyButtonModel
                return
            }
            11 -> {
                val error = p0 as CommandError
                // The loading dialog is closed before the CommandError is passed to DialogUtil, so
                // the error is reported with no progress dialog still open.
                LoadingDialog.close()
                DialogUtil.showError(error)
                return
            }
            12 -> {
                p0 as ButtonModel
                return
            }
            13 -> {
                p0 as CheckBoxModel
                return
            }
            14 -> {
                p0 as LegacyButtonModel
                return
            }
            15 -> {
                p0 as LegacyButtonModel
                return
            }
            16 -> {
                p0 as NavigationButtonModel
                Timber.d("[SSO] Update Email Clicked")
                // SSOProfileDialog is created with false and shown as a dialog through
                // FragmentNavigator rather than as a full fragment screen.
                val dialog = SSOProfileDialog.create(false)
                FragmentNavigator.showDialog(dialog)
                return
            }
            17 -> {
                // Unlike the cast-only cases, this one keeps the model, because it is changed here
                // and then passed on to the callback.
                val model = p0 as NavigationButtonModel
                Timber.d("Billing Information Clicked")
                // The row is marked busy before billing info launches. BusySuccessHandler(model, 0) is
                // handed the same model.
                model.markBusy()
                val callback = BusySuccessHandler(model,0)
                // launchBillingInfo receives the handler rather than returning a result, so what
                // happens to the busy row afterwards is decided by BusySuccessHandler.
                PaymentController.launchBillingInfo(callback)
                return
            }
            18 -> {
                p0 as NavigationButtonModel
                Timber.d("MFA Settings Clicked")
                // The MFA settings, wallet management and delete account screens are each new
                // fragment instances shown directly with show().
                MFASettingsFragment().show()
                return
            }
            19 -> {
                p0 as NavigationButtonModel
                Timber.d("Manage Zoom Clicked")
                WebUiNavigator.inNetwork().manageZoom().show()
                return
            }
            20 -> {
                p0 as NavigationButtonModel
                Timber.d("Web3 Wallets Clicked")
                WalletManagementFragment().show()
                return
            }
            21 -> {
                p0 as NavigationButtonModel
                Timber.d("Account Deactivation Clicked")
                // create() can return null; the safe call then skips show(), and the click has no
                // visible effect.
                SettingsLeaveFragment.create()?.show()
                return
            }
            22 -> {
                p0 as NavigationButtonModel
                Timber.d("Permanently Delete Account Clicked")
                SettingsDeleteAccountFragment.create().show()
                return
            }
            23 -> {
                val unsubscribed = p0 as Boolean
                // Only true shows the unsubscribed toast; false is accepted silently.
                if (unsubscribed) ToastUtil.showDefault(R.string.notification_sms_unsubscribed)
                return
            }
            24 -> {
                p0 as ButtonModel
                // The button press triggers the same back handling as the system back button,
                // through FragmentNavigator.
                FragmentNavigator.handleBackPressed()
                return
            }
            25 -> {
                val error = p0 as CommandError
                Timber.e(MessageFormatter.concat("Failed to save user Private Chat changes: ", error.message))
                val message = error.message
                // A null message shows no toast, although the failure is still logged above.
                if (message != null) ToastUtil.showError(message)
                // The current user's changes are cleared in every case, whether or not a toast was
                // shown.
                User.current().clearChanges()
                return
            }
            26 -> {
                p0 as NavigationButtonModel
                // Cases 26 to 28 differ only in the link opened with the network theme: the
                // current network's external terms URL here, then AppConfig's terms of use and
                // privacy policy links.
                WebUiNavigator.externalWithNetworkTheme(MNString.EMPTY, Network.current().externalTermsUrl).show()
                return
            }
            27 -> {
                p0 as NavigationButtonModel
                WebUiNavigator.externalWithNetworkTheme(MNString.EMPTY, AppConfig.termsOfUseLink).show()
                return
            }
            28 -> {
                p0 as NavigationButtonModel
                WebUiNavigator.externalWithNetworkTheme(MNString.EMPTY, AppConfig.privacyPolicyLink).show()
                return
            }
            else -> {
                // Catches every branch outside 0 to 28, for example 29 or -1; such an instance
                // only checks that the argument is a Boolean.
                p0 as Boolean
                return
            }
        }
    }
}
