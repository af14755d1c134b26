/*
 * Lays out the gift form. SendGiftScreen puts a padded column around a slot given by the caller
 * and passes it the model's recipient and message state. RecipientMessageField is the slot
 * SendGiftDialog uses, showing the recipient's name above an editable field.
 */
package com.syrino.android.features.gamification.screens

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.Person
import com.syrino.android.features.gamification.models.SendGiftModel

/** The gift's form: [messageField] for the recipient and the message to them. */
@Composable
fun SendGiftScreen(model: SendGiftModel, messageField: @Composable (Person, TextFieldState) -> Unit) =
    Column(Modifier.padding(MNTheme.spaces.spacing100)) { messageField(model.recipient, model.message) }

/** The recipient's name above the field for the message that goes with the gift. */
@Composable
fun RecipientMessageField(recipient: Person, message: TextFieldState) = Column {
    BasicText("${recipient.firstName} ${recipient.lastName}", style = MNTheme.typography.body.copyWithColor(MNTheme.colors.textPrimary).toTextStyle())
    // The field edits the TextFieldState held by SendGiftModel directly. Modifier order matters
    // here: the first padding is space outside the 1 dp border, and the last padding is space
    // between the border and the text.
    BasicTextField(message, Modifier.fillMaxWidth().padding(vertical = MNTheme.spaces.spacing100).border(1.dp, MNTheme.colors.border).padding(MNTheme.spaces.spacing100),
        textStyle = MNTheme.typography.body.copyWithColor(MNTheme.colors.textPrimary).toTextStyle())
}
