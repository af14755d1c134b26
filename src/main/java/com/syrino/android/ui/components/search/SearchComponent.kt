/*
 * SearchModel holds the typed text in a TextFieldState, and SearchComponent draws a field bound to
 * that state. Typing updates the state directly, so anything that reads its text during
 * composition, such as a filter, recomposes. A hint is overlaid while the text is empty.
 */
package com.syrino.android.ui.components.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme

/** The text typed into a search field; callers read, watch and clear [textFieldState]. */
class SearchModel {
    /**
     * Created once per model, so the text lasts as long as the caller keeps the same model.
     */
    val textFieldState = TextFieldState()
}

/** A rounded one-line search field with a search icon, and a "Search" hint while empty. */
@Composable
fun SearchComponent(model: SearchModel, modifier: Modifier = Modifier) {
    val colors = MNTheme.colors
    val style = MNTheme.typography.body.copyWithColor(colors.textPrimary).toTextStyle()
    // The background is applied before the padding, so the padding falls inside the rounded fill
    // of border colour at 40% alpha.
    Row(
        modifier.fillMaxWidth().background(colors.border.copy(alpha = 0.4f), RoundedCornerShape(10.dp)).padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Filled.Search, contentDescription = null, tint = colors.textSecondary)
        Spacer(Modifier.width(8.dp))
        // The weight gives the field all the width left after the icon and spacer.
        Box(Modifier.weight(1f)) {
            // Reading the text here makes the hint appear and vanish as the field empties and
            // fills. The hint is drawn beneath the field in the same box.
            if (model.textFieldState.text.isEmpty()) {
                Text(stringResource(R.string.search), style = style.copy(color = colors.textSecondary))
            }
            BasicTextField(
                state = model.textFieldState,
                modifier = Modifier.fillMaxWidth(),
                textStyle = style,
                lineLimits = TextFieldLineLimits.SingleLine,
                cursorBrush = SolidColor(colors.textPrimary),
            )
        }
    }
}
