/*
 * Renders one custom-field segment as a large chip titled with the segment's title. The click
 * callback is a CustomFieldChipClickAction built from the user state and field.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.profile.models.UserState
import com.syrino.android.ui.compose.components.chip.ChipComponent
import com.syrino.android.ui.compose.components.chip.ChipModel
import com.syrino.android.ui.compose.components.chip.ChipSize

/**
 * Chip for one segment of a custom field.
 */
class CustomFieldChipComposable(
    val customField: CustomField,
    val userState: UserState.Success,
) {
    @Composable
    operator fun invoke(segment: Segment) {
        val model = ChipModel(
            size = ChipSize.Large,
            titleText = segment.title.toMNString()
        )
        // The callback is remembered with userState and customField as keys, so it is rebuilt only
        // when either changes, not on every recomposition.
        ChipComponent(
            model = model,
            onClick = remember(userState, customField) {
                // The segment is not passed in, so all chips of the same field and user get
                // equivalent callbacks.
                CustomFieldChipClickAction(userState, customField, 0)
            }
        )
    }
}
