package com.syrino.android.features.settings.fragments

import actions.LeaveSpaceAction
import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.features.settings.viewmodels.SpaceViewModel

/** Managing one's membership of a space. */
class SpaceManagementFragment : TitledSettingsFragment(R.string.manage_space_settings) {
    companion object {
        fun create(spaceId: Long) = SpaceManagementFragment().apply { arguments = Bundle().apply { putLong("spaceId", spaceId) } }
    }

    val spaceViewModel by lazy { SpaceViewModel(requireArguments().getLong("spaceId")) }

    override fun onSetupComponents() {
        super.onSetupComponents()
        addSimpleButton(true, R.string.leave_space, MNConsumer { LeaveSpaceAction(it, this, 0).run() })
    }

    /** The space managed here, as last loaded (its id alone when not loaded yet). */
    fun currentSpace(): OwnableSpace = OwnableSpace.get(spaceViewModel.spaceId) ?: OwnableSpace().apply { setId(spaceViewModel.spaceId) }
}
