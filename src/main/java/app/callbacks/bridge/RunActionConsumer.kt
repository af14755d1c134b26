/*
 * Turns one callback into one of twenty fixed behaviours chosen by kind, run when acceptThrows
 * receives a value. The kind decides how the incoming value is cast and whether the wrapped action
 * runs before or after the error is shown. The value is usually a CommandError, but some kinds
 * expect a button model, checklist update, bundle, customer data or another consumer. Kind 19
 * builds a new kind-17 instance for its retry button, and kind 17 passes a kind-29
 * CallbackDispatcher into the user refresh, so these kinds chain together.
 */
package app.callbacks.bridge

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import app.dispatch3.DispatchAction
import com.syrino.android.app.feed.actions.RefreshCallback
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.models.User
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.features.settings.fragments.billing.SettingsBillingFragment
import com.syrino.android.features.welcomechecklist.models.json.data.WelcomeChecklistItemUpdateData
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogHelper
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

/**
 * Only kind and action are stored, and since the class is Serializable, serializing an instance
 * succeeds only if the held action is serializable too.
 */
class RunActionConsumer(
    private val kind: Int,
    private val action: MNAction,
) : MNConsumer<Any?>, Serializable {

    @Throws(Throwable::class)
    override fun acceptThrows(o: Any?) {
        // A value of the wrong type for the kind makes its cast throw ClassCastException and leave
        // acceptThrows at once, so in kinds that cast first the action never runs.
        when (this.kind) {
            0 -> {
                this.action.run()
            }
            1 -> {
                // Kinds 1, 2 and 12 behave the same: the keyboard is hidden, then the action runs,
                // and the error dialog appears last.
                AppUtil.hideKeyboard()
                this.action.run()
                DialogUtil.showError(o as CommandError)
            }
            2 -> {
                AppUtil.hideKeyboard()
                this.action.run()
                DialogUtil.showError(o as CommandError)
            }
            3 -> {
                this.action.run()
                val error = o as CommandError
                Timber.e(error)
                // Only a 422 status gets the server's error dialog; a 500 error, for example, is
                // logged and then shown as the generic toast asking for a different wallet. Kinds
                // 5, 7 and 9 repeat this branch but run the action last.
                if (error.isStatus(422)) {
                    DialogUtil.showError(error)
                } else {
                    ToastUtil.showError(R.string.choose_a_different_wallet)
                }
            }
            4 -> {
                // Kind 4 shows the error before running the action, the reverse order of kinds 6
                // and 10.
                DialogUtil.showError(o as CommandError)
                this.action.run()
            }
            5 -> {
                val error = o as CommandError
                Timber.e(error)
                if (error.isStatus(422)) {
                    DialogUtil.showError(error)
                } else {
                    ToastUtil.showError(R.string.choose_a_different_wallet)
                }
                this.action.run()
            }
            6 -> {
                this.action.run()
                DialogUtil.showError(o as CommandError)
            }
            7 -> {
                val error = o as CommandError
                Timber.e(error)
                if (error.isStatus(422)) {
                    DialogUtil.showError(error)
                } else {
                    ToastUtil.showError(R.string.choose_a_different_wallet)
                }
                this.action.run()
            }
            8 -> {
                // Kind 8 ignores the value and shows a styled error toast carrying the help page
                // link, with DispatchAction(21) attached.
                ToastUtil.showStyle(
                    MNString.fromStringRes(
                        R.string.groups_app_server_error_message, AppConfig.getHelpPageLink()
                    ), "error", DispatchAction(21)
                )
                this.action.run()
            }
            9 -> {
                val error = o as CommandError
                Timber.e(error)
                if (error.isStatus(422)) {
                    DialogUtil.showError(error)
                } else {
                    ToastUtil.showError(R.string.choose_a_different_wallet)
                }
                this.action.run()
            }
            10 -> {
                this.action.run()
                DialogUtil.showError(o as CommandError)
            }
            11 -> {
                // Kinds 11 and 13 only check the value's type; a mismatch throws before the action
                // can run.
                o as ButtonModel
                this.action.run()
            }
            12 -> {
                AppUtil.hideKeyboard()
                this.action.run()
                DialogUtil.showError(o as CommandError)
            }
            13 -> {
                o as CommandError
                this.action.run()
            }
            14 -> {
                val data = o as WelcomeChecklistItemUpdateData
                // The checklist counts are pushed into the current network's welcome checklist
                // before the action runs.
                Network.current().getWelcomeChecklist().updateProgress(
                    data.totalCount,
                    data.totalCompletedCount
                )
                this.action.run()
            }
            15 -> {
                val data = o as PurchasedBundleData
                // Kinds 15, 16, 18 and the fallback call the action through MNCallback.safeInvoke
                // rather than run; here it is invoked before the plan screen opens.
                MNCallback.safeInvoke(action)

                val fragment = SettingsPlanFragment.create(data)

                FragmentNavigator.showFragment(fragment)
            }
            16 -> {
                Timber.d("Could not load bundle: %s", (o as CommandError).message)
                DialogUtil.showError(o)
                MNCallback.safeInvoke(action)
            }
            17 -> {
                // `o` is the consumer that receives the refreshed user. The dark loading dialog
                // opens before the refresh starts. Failures go to CallbackDispatcher kind 29 with
                // that same consumer.
                val consumer = o as MNConsumer<Any?>
                LoadingDialog.showDark()
                User.current().refresh(
                    true,
                    RefreshCallback(consumer, action),
                    CallbackDispatcher(29, consumer)
                )
            }
            18 -> {
                val data = o as CustomerData
                MNCallback.safeInvoke(action)
                SettingsBillingFragment.create(data).show()
            }
            19 -> {
                o as CommandError
                // The retry button gets a fresh kind-17 consumer with the same action, so whatever
                // the dialog passes to it must be an MNConsumer or the kind-17 cast fails.
                DialogHelper.showRetryDialog(
                    R.string.dialog_oops,
                    R.string.failed_to_load_billing_information,
                    R.string.retry,
                    RunActionConsumer(17, action)
                )
            }
            else -> {
                // Any kind outside 0 to 19, negative ones included, lands here and expects a
                // CommandError.
                Timber.d("Unable to refresh user: %s", (o as CommandError).message)
                DialogUtil.showError(o)
                MNCallback.safeInvoke(action)
            }
        }
    }

}
