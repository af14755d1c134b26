/*
 * Draws one drawer row for a network-wide feature inside a ButtonRowComponent that runs onClick on
 * a tap: a centred icon, a label filling the row, and a count badge. Two previews show the row
 * with a count and without one.
 */
package com.syrino.android.features.drawer.components.globalfeature

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonRowComponent
import com.syrino.android.app.component.indicators.NumberActivityIndicator
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.drawer.components.DrawerText
import com.syrino.android.features.drawer.components.IconContainer

/** A drawer row for a network-wide feature (events, chat ...): its icon, its name and, when above zero, how many new things it has. */
@Composable
fun GlobalFeatureItem(@DrawableRes icon: Int, title: MNString, count: Int, onClick: () -> Unit, modifier: Modifier = Modifier) =
    ButtonRowComponent(onClick, modifier) {
        IconContainer { Icon(painterResource(icon), null, tint = MNTheme.colors.textPrimary) }
        // Weight 1 gives the label all the width left after the icon, which pushes the badge to
        // the row's end.
        DrawerText(title, Modifier.weight(1f).padding(start = MNTheme.spaces.spacing150))
        // The badge appears only for counts above zero: 3 shows "3", and 0 draws nothing.
        if (count > 0) NumberActivityIndicator(MNString.fromString(count.toString()))
    }

@Composable
fun GlobalFeatureItemPreview() = MNTheme(darkMode = false) { GlobalFeatureItem(R.drawable.ic_settings, MNString.fromString("Events"), 3, {}) }

/**
 * Count 0 shows the row with no badge.
 */
@Composable
fun EmptyGlobalFeatureItemPreview() = MNTheme(darkMode = false) { GlobalFeatureItem(R.drawable.ic_settings, MNString.fromString("Events"), 0, {}) }
