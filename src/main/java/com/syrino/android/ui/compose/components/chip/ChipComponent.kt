/*
 * A one-line outlined pill in Compose: ChipSize sets its minimum height, side padding and font
 * size, and the box passes taps to onClick.
 */
package com.syrino.android.ui.compose.components.chip

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme

/**
 * Large is the only size: at least 40 dp tall, 16 dp of padding each side, 16 sp text.
 */
enum class ChipSize(val minHeight: Dp, val horizontalPadding: Dp, val fontSize: TextUnit) { Large(40.dp, 16.dp, 16.sp) }

class ChipModel(val size: ChipSize, val titleText: MNString)

/** The title on one line in an outlined pill that takes taps. */
@Composable
fun ChipComponent(model: ChipModel, onClick: () -> Unit) {
    /**
     * 50 is a percentage of the shorter side, so the ends are fully round at any height.
     */
    val shape = RoundedCornerShape(50)
    /**
     * Clip comes before clickable so the press ripple stays inside the pill, and padding comes
     * after so the padded edge also takes taps.
     */
    Box(
        modifier = Modifier
            .heightIn(min = model.size.minHeight)
            .clip(shape)
            .border(1.dp, MNTheme.colors.border, shape)
            .clickable(onClick = onClick)
            .padding(horizontal = model.size.horizontalPadding),
        contentAlignment = Alignment.Center,
    ) {
        BasicText(
            text = model.titleText(),
            style = TextStyle(color = MNTheme.colors.textPrimary, fontSize = model.size.fontSize),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
