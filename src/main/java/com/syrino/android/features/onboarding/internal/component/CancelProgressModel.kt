package com.syrino.android.features.onboarding.internal.component

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** Model of the membership status row that offers to cancel the membership being set up. */
class CancelProgressModel : BaseComponentModel<CancelProgressModel>() {
    /** Told of a tap on the row (MembershipStatusConsumer 0 begins the cancelling). */
    var onClickHandler: MNConsumer<in CancelProgressModel>? = null
}
