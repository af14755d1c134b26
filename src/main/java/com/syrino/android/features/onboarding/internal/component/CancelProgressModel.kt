package com.syrino.android.features.onboarding.internal.component

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** Model of the membership status row that offers to cancel the membership being set up. */
class CancelProgressModel : BaseComponentModel<CancelProgressModel>()
