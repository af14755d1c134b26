/*
 * Two-step serializable action: the first run hands PaymentController a new instance of itself
 * with branch 1 as its completion callback, and that instance later rebuilds the plan screen,
 * closes the loading dialog and shows a success toast.
 */
package actions

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.MBFragment

import java.io.Serializable

/**
 * Branch 0 starts the bundle buy/cancel flow; the other branch refreshes the plan screen once it finishes.
 */
class PlanSetupAction(val fragment : MBFragment,val branch : Int) : MNAction, Serializable {
    override fun runThrows() {
        val branch = this.branch
        val fragment = this.fragment
        when (branch) {
            0 -> {
                // Branch 1 casts this same fragment to SettingsPlanFragment, so a fragment of any
                // other type fails there with a ClassCastException.
                PaymentController.onBundleBuyOrCancel(PlanSetupAction(fragment,1))
                return
            }
            else -> {
                (fragment as SettingsPlanFragment).onSetupComponents()
                LoadingDialog.close()
                ToastUtil.showDefault(R.string.purchase_success)
                return
            }
        }
    }
}
