package com.syrino.android.features.settings.fragments

import actions.LeaveSpaceAction
import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.features.settings.viewmodels.SpaceViewModel
import com.syrino.android.features.chat.fragments.ConversationToggleConsumer
import com.syrino.android.ui.components.SwitchComponent
import com.syrino.android.ui.components.SwitchModel

/** Managing one's membership of a space: its notifications, and leaving it. */
class SpaceManagementFragment : TitledSettingsFragment(R.string.manage_space_settings) {
    companion object {
        fun create(spaceId: Long) = SpaceManagementFragment().apply { arguments = Bundle().apply { putLong("spaceId", spaceId) } }
    }

    val spaceViewModel by lazy { SpaceViewModel(requireArguments().getLong("spaceId")) }

    override fun onSetupComponents() {
        super.onSetupComponents()
        // Its notifications switch is saved for the space (ConversationToggleConsumer 22).
        addBodyComponent(SwitchComponent(SwitchModel().setTitle(getString(R.string.settings_title_notifications))
            .setToggled(currentSpace().notificationsEnabled).setOnToggleHandler(MNConsumer { ConversationToggleConsumer(it, this, 22).accept(null) })))
        addSimpleButton(true, R.string.leave_space, MNConsumer { LeaveSpaceAction(it, this, 0).run() })
    }

    /** The space managed here, as last loaded (its id alone when not loaded yet). */
    fun currentSpace(): OwnableSpace = OwnableSpace.get(spaceViewModel.spaceId) ?: OwnableSpace().apply { setId(spaceViewModel.spaceId) }
}
