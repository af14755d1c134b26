/*
 * Draws one quick-link row in a lazy drawer list. The row is a full-width button row, indented by
 * the drawer's content start padding, that shows the label's title and calls onClick when tapped.
 */
package drawer

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.app.component.button.ButtonRowComponent
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.drawer.components.DRAWER_CONTENT_START_PADDING

@Composable
fun LazyItemScope.QuickLinkItem(
    modifier: Modifier,
    onClick: () -> Unit, label: MNString
) {
    // The caller's modifier comes first, then the start indent, then full width.
    val rowModifier = modifier
        .padding(start = DRAWER_CONTENT_START_PADDING)
        .fillMaxWidth()
    ButtonRowComponent({ onClick() }, rowModifier) {
        with(QuickLinkTitle(label)) { invoke() }
    }
}
