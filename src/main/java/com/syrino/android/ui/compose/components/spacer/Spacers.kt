package com.syrino.android.ui.compose.components.spacer

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.app.theme.MNTheme

/** A gap of the theme's spacing100 along a row. */
@Composable
fun HorizontalSpacer100() = Spacer(Modifier.width(MNTheme.spaces.spacing100))
