/*
 * Renders one custom field's answer on a profile. A non-blank text answer is shown as expandable
 * body text in the secondary text color, limited to six lines before expanding. A blank answer
 * shows nothing for other people, and a small filled edit button for the current user.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.Person
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonComponent
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonModel
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonSize
import com.syrino.android.ui.compose.components.text.ExpandableTextComponent

class CustomFieldAnswerComposable(
    private val customField: CustomField,
    private val person: Person,
    private val personState: PersonState.Success,
) {

    @Composable
    fun Content() {
        // isNotBlank treats whitespace-only answers as empty, so an answer of "  " takes the
        // edit-button branch instead of rendering blank text.
        if (customField.textAnswer.isNotBlank()) {
            ExpandableTextComponent(
                text = customField.textAnswer,
                style = MNTheme.typography.body.copyWithColor(MNTheme.colors.textSecondary),
                maxLines = 6
            )
        } else {
            // Only the profile owner gets a button to fill in an empty answer
            if (person.isCurrentUser) {
                // Keyed on personState and customField, so recompositions reuse the same action
                // instance until either input changes, and then a new one is built.
                val action = remember(personState, customField) {
                    CustomFieldEditAction(personState, customField, 0)
                }
                FilledIconButtonComponent(
                    model = FilledIconButtonModel(
                        iconRes = 2131231629,
                        contentDescription = MNString.fromStringRes(R.string.cd_edit_profile),
                        size = FilledIconButtonSize.Small,
                        action = action,
                    )
                )
            }
        }
    }
}
