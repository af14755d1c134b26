package com.syrino.android.features.profile.screens

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.deferred.DeferredInvoker
import com.syrino.android.data.json.LocationData
import com.syrino.android.features.profile.models.UserState
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel
import com.syrino.android.ui.fragments.compose.FullComposeFragment

/** Edits the member's own profile: cover photo, names, mini bio, introduction and custom field answers. */
class ProfileEditFragment : FullComposeFragment() {
    val viewModel: ProfileEditFragmentModel by lazy { ViewModelProvider(this, ProfileEditNavigationAction(26).invoke() as ViewModelProvider.Factory)[ProfileEditFragmentModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) viewModel.load(requireArguments().getSerializable(SCROLL_TARGET) as ProfileEditScrollTarget)
        // Made again (a rotation) while the drill-down was open: its pick still reaches the editor.
        else if (viewModel.locationResult != null) listenForLocation()
    }

    /** Opens the location drill-down (DeferredInvoker 7); the place picked there is kept for Save (UserState.Success.onLocationPick). */
    fun pickLocation() {
        DeferredInvoker(viewModel, 7)()
        listenForLocation()
    }

    private fun listenForLocation() {
        parentFragmentManager.setFragmentResultListener(viewModel.locationResult!!, requireActivity()) { _, result ->
            (viewModel.userState as? UserState.Success)?.onLocationPick?.invoke(result.getSerializable("location") as LocationData)
        }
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

        /** Only a custom-field [scrollTarget] scrolls the editor (once that field's page loads). */
        fun create(scrollTarget: ProfileEditScrollTarget = ProfileEditScrollTarget.None) = ProfileEditFragment().apply { arguments = bundleOf(SCROLL_TARGET to scrollTarget) }
    }
}
