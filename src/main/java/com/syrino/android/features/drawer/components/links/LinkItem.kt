/*
 * Draws a drawer row for a link inside a ButtonRowComponent that runs onClick on a tap: its title
 * over its address, both inset horizontally. A preview shows it in light mode.
 */
package com.syrino.android.features.drawer.components.links

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.app.component.button.ButtonRowComponent
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.drawer.components.DrawerText

/** A drawer row for a network's link: its title over its address; a tap opens it. */
@Composable
fun LinkItem(title: MNString, url: String, onClick: () -> Unit, modifier: Modifier = Modifier) = ButtonRowComponent(onClick, modifier) {
    Column(Modifier.padding(horizontal = MNTheme.spaces.spacing200)) {
        DrawerText(title)
        // The address uses the body style recoloured to the secondary text colour, which sets it
        // apart from the title above.
        BasicText(url, style = MNTheme.typography.body.copyWithColor(MNTheme.colors.textSecondary).toTextStyle())
    }
}

@Composable
fun LinkItemPreview() = MNTheme(darkMode = false) { LinkItem(MNString.fromString("Community guidelines"), "https://example.com/guidelines", {}) }
