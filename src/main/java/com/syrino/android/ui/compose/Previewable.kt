/*
 * Lets composables show a placeholder instead of their real content when the preview tooling
 * renders them in debug builds.
 */
package com.syrino.android.ui.compose

import android.annotation.SuppressLint

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode

import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.strings.MNString

/**
 * The placeholder is a Text of the invoked previewText, and modifier applies only to that Text,
 * never to content.
 */
@Composable
fun Previewable(
    previewText: MNString,
    @SuppressLint("ModifierParameter") modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Previewable(
        preview = { Text(text = previewText(), modifier = modifier) },
        content = content,
    )
}

/**
 * Shows [preview] only in debug builds rendered in inspection mode; otherwise shows [content].
 */
@Composable
fun Previewable(
    preview: @Composable () -> Unit,
    content: @Composable () -> Unit,
) {
    // Release builds never read LocalInspectionMode, so they always draw content.
    when {
        Config.isDebug().not() -> content()
        LocalInspectionMode.current -> preview()
        else -> content()
    }
}
