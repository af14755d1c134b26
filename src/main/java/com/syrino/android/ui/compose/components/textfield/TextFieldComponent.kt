/*
 * Draws a bordered, full-width text field over the TextFieldState held in its model. While nothing
 * is typed, the model's hint is laid under the field in the secondary colour.
 */
package com.syrino.android.ui.compose.components.textfield

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme

/** What is typed into a text field ([inputText]), and the hint shown while it is empty. */
class TextFieldModel(val hint: MNString = MNString.EMPTY) {
    /**
     * The state belongs to the model instance, so the typed text lasts as long as the caller keeps
     * that model.
     */
    val inputText = TextFieldState()
}

/** A bordered text field over the model's text, showing its hint while empty. */
@Composable
fun TextFieldComponent(model: TextFieldModel, modifier: Modifier = Modifier) {
    val colors = MNTheme.colors
    val style = MNTheme.typography.body.copyWithColor(colors.textPrimary).toTextStyle()
    // The 12 dp padding sits inside the border.
    Box(modifier.fillMaxWidth().border(1.dp, colors.border, RoundedCornerShape(8.dp)).padding(12.dp)) {
        // Reading the text here makes the Box recompose on each edit, which drops the hint on the
        // first character. Because it is the first child, the hint is drawn beneath the field.
        if (model.inputText.text.isEmpty()) Text(model.hint(), style = style.copy(color = colors.textSecondary))
        BasicTextField(model.inputText, Modifier.fillMaxWidth(), textStyle = style, cursorBrush = SolidColor(colors.textPrimary))
    }
}

@Composable
fun TextFieldPreview() = MNTheme(darkMode = false) {
    TextFieldComponent(TextFieldModel(MNString.fromString("Write something")))
}
