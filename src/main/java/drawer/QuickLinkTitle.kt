/*
 * Shows a quick-link title in the caller's Row through DrawerText, indented 12dp from the start
 * with no other padding; the title is a public property, so callers can read it back.
 */
package drawer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.drawer.components.DrawerText

class QuickLinkTitle(val title: MNString) {
    @Composable
    operator fun RowScope.invoke() {
        DrawerText(
            text = title,
            modifier = Modifier.padding(
                start = 12.dp,
                top = 0.dp,
                end = 0.dp,
                bottom = 0.dp,
            )
        )
    }
}
