package com.syrino.android.features.content.posts.global.fragments

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.callbacks.dispatch.MultiCaseConsumer
import app.ui.ThemeDefaultsProvider
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.content.posts.global.components.FeatureSelectionModel
import com.syrino.android.features.profile.screens.ProfileActionRunner
import com.syrino.android.ui.fragments.compose.FullComposeFragment
import selection.FeatureItem

/** What to create from anywhere in the app (the create button's popup); then in which space. */
class GlobalCreationFragment : FullComposeFragment() {
    val viewModel: GlobalCreationFragmentModel by viewModels { ThemeDefaultsProvider(25)() as GlobalCreationFragmentModel.Factory }

    override fun isPopupNavigation() = true

    /** The composer takes this popup's place, so its Post (or back) closes the popup. */
    override var isSkipOnBack = true

    @Composable
    override fun Body() = Content(PaddingValues())

    @Composable
    fun Content(padding: PaddingValues) {
        Column(Modifier.padding(padding).padding(MNTheme.spaces.spacing200), Arrangement.spacedBy(MNTheme.spaces.spacing200)) {
            BasicText(
                stringResource(if (viewModel.selectingSpace) R.string.global_creation_select_space else R.string.global_creation_title),
                style = MNTheme.typography.heading3.copyWithColor(MNTheme.colors.textPrimary).toTextStyle()
            )
            // What to create: a post in the network's feed, picked through ProfileActionRunner's else (FeatureItem).
            if (!viewModel.selectingSpace) BasicText(stringResource(R.string.feed_new_post_title),
                Modifier.clickable { ProfileActionRunner(viewModel.featureSelection, FeatureItem(Network.current().feedFeature), -1)() },
                style = MNTheme.typography.heading4.copyWithColor(MNTheme.colors.headerThemeOnSurface).toTextStyle())
        }
    }
}

/** The creation popup's state: choosing what to create, or the space to create it in. */
class GlobalCreationFragmentModel : ViewModel() {
    var selectingSpace by mutableStateOf(false)
    /** The feature picked to create in opens the post composer (MultiCaseConsumer 8). */
    val featureSelection = FeatureSelectionModel { MultiCaseConsumer<Feature>(8).accept(it) }

    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = GlobalCreationFragmentModel() as T
    }
}
