package com.syrino.android.features.settings.fragments

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.features.settings.viewmodels.SpaceViewModel

/** Managing one's membership of a space. */
class SpaceManagementFragment : TitledSettingsFragment(R.string.manage_space_settings) {
    companion object {
        fun create(spaceId: Long) = SpaceManagementFragment().apply { arguments = Bundle().apply { putLong("spaceId", spaceId) } }
    }

    val spaceViewModel by lazy { SpaceViewModel(requireArguments().getLong("spaceId")) }
}
