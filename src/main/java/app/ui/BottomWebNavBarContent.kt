/*
 * Draws four bottom web navigation bars stacked at the top of a full-width column on the theme's
 * surface color. Each bar gets its own model, and together they cover every combination of the
 * model's two leading booleans. All four callbacks of each model are empty lambdas, so the bars
 * render but interacting with them does nothing.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.webui.compose.BottomWebNavBar
import com.syrino.android.features.webui.compose.BottomWebNavBarModel

@Composable
fun BottomWebNavBarContent() {
    Column(
        modifier = Modifier.fillMaxWidth().background(MNTheme.colors.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // First bar: both flags true.
        BottomWebNavBar(
            BottomWebNavBarModel(
                true,
                true,
                {},
                {},
                {},
                {},
            )
        )
        // Second bar: first flag true, second false.
        BottomWebNavBar(
            BottomWebNavBarModel(
                true,
                false,
                {},
                {},
                {},
                {},
            )
        )
        // Third bar: first flag false, second true.
        BottomWebNavBar(
            BottomWebNavBarModel(
                false,
                true,
                {},
                {},
                {},
                {},
            )
        )
        // Last bar: both flags false.
        BottomWebNavBar(
            BottomWebNavBarModel(
                false,
                false,
                {},
                {},
                {},
                {},
            )
        )
    }
}
