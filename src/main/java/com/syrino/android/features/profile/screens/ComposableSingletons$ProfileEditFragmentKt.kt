package com.syrino.android.features.profile.screens

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme

/** The profile editor's title bar pieces that capture nothing, made once: its name (1) and its back button (2). */
object `ComposableSingletons$ProfileEditFragmentKt` {
    @get:JvmName("getLambda_1\$app_mindguruRelease")
    val lambda_1: @Composable () -> Unit = {
        BasicText(stringResource(R.string.profile_edit_title), style = MNTheme.typography.heading1.copyWithColor(MNTheme.colors.textPrimary).toTextStyle())
    }

    @get:JvmName("getLambda_2\$app_mindguruRelease")
    val lambda_2: @Composable () -> Unit = { Row { ProfileBackButtonComposable(this) } }
}
