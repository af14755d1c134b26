/*
 * Renders a TextModel's string in the given style, recoloured to the model's colour and limited by
 * the model's overflow and line count.
 */
package com.syrino.android.ui.compose.components.text

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTextStyle

/**
 * maxLines has no default and follows the defaulted overflow, so a positional call must also pass
 * overflow, or else name maxLines.
 */
class TextModel(
    val text: MNString,
    val textColor: Color,
    val overflow: TextOverflow = TextOverflow.Clip,
    val maxLines: Int,
)

/** The model's text in [style], coloured by the model. */
@Composable
fun TextComponent(model: TextModel, style: MNTextStyle, modifier: Modifier = Modifier) = BasicText(
    text = model.text(),
    modifier = modifier,
    style = style.copyWithColor(model.textColor).toTextStyle(),
    overflow = model.overflow,
    maxLines = model.maxLines,
)
