package com.syrino.android.features.profile.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.profile.models.UserState

/** The profile editor title bar's actions: Save, once the member is loaded. */
class ProfileEditTitleActionsLambda(private val fragment: ProfileEditFragment) : Function3<RowScope, Composer, Int, Unit> {
    private val content: @Composable RowScope.() -> Unit = {
        (fragment.viewModel.userState as? UserState.Success)?.let { state ->
            BasicText(stringResource(R.string.save), Modifier.clickable { state.onSave() }.padding(horizontal = MNTheme.spaces.spacing200),
                style = MNTheme.typography.heading3.copyWithColor(MNTheme.colors.headerThemeOnSurface).toTextStyle())
        }
    }

    // Compiled, composable content is a ComposableLambda: a function of its receiver, the composer and the change flags.
    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun invoke(p1: RowScope, composer: Composer, changed: Int) { (content as ComposableLambda).invoke(p1, composer, changed) }
}
