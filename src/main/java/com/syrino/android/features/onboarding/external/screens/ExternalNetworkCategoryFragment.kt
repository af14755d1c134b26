package com.syrino.android.features.onboarding.external.screens

import androidx.fragment.app.viewModels
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * External onboarding's network-category screen: a spinner until the categories are ready, then their list
 * ([recyclerComponent]) in its place.
 */
class ExternalNetworkCategoryFragment : FullComponentFragment() {
    val viewModel: ExternalNetworkCategoryFragmentModel by viewModels()
    val recyclerComponent = RecyclerComponent(RecyclerModel())

    override fun canBodyScroll() = false

    override fun onSetupComponents() {
        addBodyComponent(PlaceholderComponent.darkSpinnerPlaceholder())
    }
}
