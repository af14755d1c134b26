package com.syrino.android.features.settings.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.profile.models.CustomFieldsPageableModel

/** The model the screen's previews page through: one page with no fields. */
@JvmField
val pageableModel = CustomFieldsPageableModel { PageLoadResult.Success(0, false) }

/** A private response: the member's answer to [field]; a tap hands the field to [onClick]. */
@Composable
fun CustomFieldRow(field: CustomField, onClick: (CustomField) -> Unit) {
    BasicText(field.textAnswer, Modifier.fillMaxWidth().clickable { onClick(field) }.padding(MNTheme.spaces.spacing200),
        style = MNTheme.typography.body.copyWithColor(MNTheme.colors.textPrimary).toTextStyle())
}
