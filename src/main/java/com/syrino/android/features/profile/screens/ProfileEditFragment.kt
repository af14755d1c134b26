package com.syrino.android.features.profile.screens

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel
import com.syrino.android.ui.fragments.compose.FullComposeFragment

/** Edits the member's own profile: cover photo, names, mini bio, introduction and custom field answers. */
class ProfileEditFragment : FullComposeFragment() {
    val viewModel: ProfileEditFragmentModel by lazy { ViewModelProvider(this, ProfileEditNavigationAction(26).invoke() as ViewModelProvider.Factory)[ProfileEditFragmentModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) viewModel.load(requireArguments().getSerializable(SCROLL_TARGET) as ProfileEditScrollTarget)
    }

    @Composable
    override fun Header() = TitleComponentSlot()

    @Composable
    override fun Body() { ProfileEditSlotLambda(this, 0).invoke(currentComposer, 0) }

    /** The title bar: the screen's name, back, and Save once the member is loaded. */
    @Composable
    fun TitleComponentSlot() { ProfileEditSlotLambda(this, 1).invoke(currentComposer, 0) }

    companion object {
        const val SCROLL_TARGET = "scroll_target"

        /** The editor has no location section, so only a custom-field [scrollTarget] scrolls it (once that field's page loads). */
        fun create(scrollTarget: ProfileEditScrollTarget = ProfileEditScrollTarget.None) = ProfileEditFragment().apply { arguments = bundleOf(SCROLL_TARGET to scrollTarget) }
    }
}
