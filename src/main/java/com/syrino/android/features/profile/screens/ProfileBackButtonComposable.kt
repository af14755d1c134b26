/*
 * Draws a small on-image icon button inset from the start of the profile top row. It shows a back
 * chevron when the full-screen dialog container has a back stack, and a close icon otherwise.
 * Either way, a click runs ProfileEditNavigationAction(0).
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.iconbutton.IconButtonComponent
import com.syrino.android.ui.compose.components.iconbutton.IconButtonModel
import com.syrino.android.ui.compose.components.iconbutton.IconButtonSize
import com.syrino.android.ui.compose.components.iconbutton.IconButtonStyle
import com.syrino.android.ui.dialogs.FullScreenContainerDialog

/**
 * Back or close button shown in the profile screen's top row.
 */
object ProfileBackButtonComposable {
    @Composable
    @Suppress("UNUSED_PARAMETER")
    operator fun invoke(scope: RowScope) {
        // The accessibility label is chosen together with the icon, so screen readers announce
        // back or close to match what is drawn.
        val (icon, contentLabel) = if (FullScreenContainerDialog.hasBackstack()) {
            R.drawable.ic_chevron_left_large to MNString.fromStringRes(R.string.back_button)
        } else {
            R.drawable.ic_close_large to MNString.fromStringRes(R.string.common_close)
        }
        // The box adds start padding from the theme and pins the button to the top-start corner.
        Box(
            modifier = Modifier.padding(start = MNTheme.spaces.spacing150),
            contentAlignment = Alignment.TopStart
        ) {
            // The click callback is remembered without keys, so one instance is created on first
            // composition and kept across recompositions.
            IconButtonComponent(
                IconButtonModel(
                    icon = icon,
                    contentLabel = contentLabel,
                    size = IconButtonSize.Small,
                    style = IconButtonStyle.OnImage,
                    onClick = remember { ProfileEditNavigationAction(0) as () -> Unit }
                )
            )
        }
    }
}
