package com.syrino.android.features.settings.fragments

import androidx.lifecycle.ViewModel
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.User
import com.syrino.android.features.mfa.fragments.MFASetupIntroductionFragment
import com.syrino.android.models.utils.ToastUtil

/** The MFA settings screen's work. */
class MFASettingsFragmentModel : ViewModel() {
    /** Resets the member's MFA on the server and tells how it went; the screen, while it shows, then offers the setup. */
    fun onResetMFA() = NetworkPresenter.resetMFA(this, MNAction {
        User.current().mfaEnabled = false
        ToastUtil.showSuccess(R.string.settings_mfa_reset_done)
        if (FragmentNavigator.isShowingFragment(MFASettingsFragment::class.java)) (FragmentNavigator.getCurrentFragment() as MFASettingsFragment).refresh()
    }, MNConsumer { ToastUtil.showError(it) })

    /** Asks the server for a new secret and opens the setup's first step with it (MFASetupIntroductionFragment) while the screen shows (Back may have closed it). */
    fun onSetupMFA() = NetworkPresenter.setupMFA(this, MNConsumer { if (FragmentNavigator.isShowingFragment(MFASettingsFragment::class.java)) MFASetupIntroductionFragment.create(it).show() },
        MNConsumer { ToastUtil.showError(it) })
}
