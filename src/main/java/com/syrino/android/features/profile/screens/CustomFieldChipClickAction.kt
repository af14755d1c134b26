package com.syrino.android.features.profile.screens

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.customfields.screens.CustomFieldsDrilldownFragment
import com.syrino.android.features.profile.models.UserState

/** A tap on a custom field's chip on [userState]'s profile editor: the field opens on its own screen, with the answer. [kind]: the caller's case. */
class CustomFieldChipClickAction(private val userState: UserState.Success, private val field: CustomField, private val kind: Int) : () -> Unit {
    override fun invoke() = FragmentNavigator.showFragment(CustomFieldsDrilldownFragment.create(field))
}
