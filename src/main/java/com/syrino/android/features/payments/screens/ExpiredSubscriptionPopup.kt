/*
 * A popup that says a subscription has expired and names the space taken from its "space"
 * argument. Each of its two buttons launches a dispatcher in the fragment's lifecycleScope. One
 * opens the space and also dismisses the full-screen dialog. The other goes back to the root and
 * leaves the dialog alone.
 */
package com.syrino.android.features.payments.screens

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.dispatch.ExpiredPopupNavigateToSpace
import app.dispatch.ExpiredPopupPopToRoot
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.features.settings.fragments.BaseSettingsFragment
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import kotlinx.coroutines.launch

/** Tells the member that their subscription to [space] has expired; its buttons open the space (closing the popup) or go back to the network's root. */
class ExpiredSubscriptionPopup : BaseSettingsFragment<ExpiredSubscriptionPopup>() {
    companion object {
        @JvmStatic
        fun create(space: SolmeBex) = ExpiredSubscriptionPopup().apply { arguments = Bundle().apply { putSerializable("space", space) } }
    }

    /**
     * Read once, on first use. A missing argument falls back to SolmeBex.EMPTY.
     */
    val space: SolmeBex by lazy { getArgumentSafe("space", SolmeBex.EMPTY) }

    override fun isPopupNavigation() = true

    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.expired_subscription_title)
        addText(resolveString(R.string.expired_subscription_body, space.name))
        // launch returns at once, so the dialog is dismissed without waiting for the navigation
        // coroutine to run.
        addSimpleButton(false, R.string.expired_subscription_go_to_space) { lifecycleScope.launch { ExpiredPopupNavigateToSpace(this@ExpiredSubscriptionPopup)() }; FullScreenContainerDialog.dismissIfShowing() }
        // Unlike the first button, this one leaves any dismissing to ExpiredPopupPopToRoot.
        addSimpleButton(false, R.string.expired_subscription_leave) { lifecycleScope.launch { ExpiredPopupPopToRoot(this@ExpiredSubscriptionPopup)() } }
    }
}
