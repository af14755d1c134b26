package com.syrino.android.ui.compose.components.text

import androidx.compose.foundation.clickable
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.syrino.android.app.theme.MNTextStyle
import androidx.compose.ui.text.style.TextOverflow

/**
 * [text] cut to [maxLines] with an ellipsis; when it is cut, a tap shows all of it and a second tap
 * cuts it again.
 */
@Composable
fun ExpandableTextComponent(text: String, style: MNTextStyle, maxLines: Int) {
    var expanded by rememberSaveable(text) { mutableStateOf(false) }
    var cut by remember(text) { mutableStateOf(false) }
    BasicText(
        text = text,
        modifier = Modifier.clickable(enabled = cut || expanded) { expanded = !expanded },
        style = style.toTextStyle(),
        onTextLayout = { if (!expanded) cut = it.hasVisualOverflow },
        overflow = TextOverflow.Ellipsis,
        maxLines = if (expanded) Int.MAX_VALUE else maxLines,
    )
}
