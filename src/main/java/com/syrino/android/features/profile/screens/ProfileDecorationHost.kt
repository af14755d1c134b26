package com.syrino.android.features.profile.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.app.theme.MNTheme
import decoration.DecorationHost

/** Frames a profile section: the content on the theme's surface, padded like the rest of the profile. */
class ProfileDecorationHost : DecorationHost {
    @Composable
    override fun Decoration(content: @Composable () -> Unit) =
        Box(Modifier.fillMaxWidth().background(MNTheme.colors.surface).padding(MNTheme.spaces.spacing200)) { content() }
}
