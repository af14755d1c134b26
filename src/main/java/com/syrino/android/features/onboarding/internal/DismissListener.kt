package com.syrino.android.features.onboarding.internal

import android.content.Intent
import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy

/** Kind 0: the host-approval dialog closed; onboarding goes on to payment. */
class DismissListener(val kind: Int) : OnDialogDismissListener {
    override fun onDismiss(data: Intent?) {
        if (kind == 0) InternalOnboarding.navigator.beginStrategy(InternalOnboardingStrategy.PAID_TAIL)
    }
}
