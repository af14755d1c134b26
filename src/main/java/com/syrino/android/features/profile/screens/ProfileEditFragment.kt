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
        // Opened, or made again after the app was ended in the background (its model new): the member loads, with the texts typed before; a model kept over a turn has them.
        if (!viewModel.loaded) viewModel.load(requireArguments().getSerializable(SCROLL_TARGET) as ProfileEditScrollTarget, savedInstanceState?.getStringArrayList(TEXTS))
        // Made again (a turn, or after the app was ended in the background) while the drill-down was open: its pick still reaches the editor.
        savedInstanceState?.getString(LOCATION_RESULT)?.let { viewModel.locationResult = it; listenForLocation() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        (viewModel.userState as? UserState.Success)?.fields?.run { outState.putStringArrayList(TEXTS, listOf(firstName, lastName, miniBio, introduction).mapTo(ArrayList()) { it.text.toString() }) }
        outState.putString(LOCATION_RESULT, viewModel.locationResult)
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
        private const val TEXTS = "texts"
        private const val LOCATION_RESULT = "location_result"

        /** A custom-field [scrollTarget] scrolls the editor once that field's page loads, the location picker once the member loads. */
        fun create(scrollTarget: ProfileEditScrollTarget = ProfileEditScrollTarget.None) = ProfileEditFragment().apply { arguments = bundleOf(SCROLL_TARGET to scrollTarget) }
    }
}
