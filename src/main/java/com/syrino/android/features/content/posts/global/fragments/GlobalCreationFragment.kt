package com.syrino.android.features.content.posts.global.fragments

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
import app.ui.ThemeDefaultsProvider
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.fragments.compose.FullComposeFragment

/** What to create from anywhere in the app (the create button's popup); then in which space. */
class GlobalCreationFragment : FullComposeFragment() {
    val viewModel: GlobalCreationFragmentModel by viewModels { ThemeDefaultsProvider(25)() as GlobalCreationFragmentModel.Factory }

    override fun isPopupNavigation() = true

    @Composable
    override fun Body() = Content(PaddingValues())

    @Composable
    fun Content(padding: PaddingValues) {
        BasicText(
            stringResource(if (viewModel.selectingSpace) R.string.global_creation_select_space else R.string.global_creation_title),
            Modifier.padding(padding).padding(MNTheme.spaces.spacing200),
            style = MNTheme.typography.heading3.copyWithColor(MNTheme.colors.textPrimary).toTextStyle()
        )
    }
}

/** The creation popup's state: choosing what to create, or the space to create it in. */
class GlobalCreationFragmentModel : ViewModel() {
    var selectingSpace by mutableStateOf(false)

    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = GlobalCreationFragmentModel() as T
    }
}
