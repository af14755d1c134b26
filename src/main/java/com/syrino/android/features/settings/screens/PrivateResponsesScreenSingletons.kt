package com.syrino.android.features.settings.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme

/** The private responses list's first item: who sees these answers. */
@Composable
fun PrivateResponsesHeader() {
    BasicText(stringResource(R.string.private_responses_description), Modifier.padding(MNTheme.spaces.spacing200),
        style = MNTheme.typography.body.copyWithColor(MNTheme.colors.textSecondary).toTextStyle())
}

/** The private responses screen's list items that are made once and shared (under the name callers read them by). */
object `ComposableSingletons$PrivateResponsesScreenKt` {
    val `lambda-1`: @Composable LazyItemScope.() -> Unit = { PrivateResponsesHeader() }
}
