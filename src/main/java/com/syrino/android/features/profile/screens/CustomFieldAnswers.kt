/*
 * Lists a member's custom field answers on the profile, loading their pages one after another into
 * a Compose list that redraws as each page is added.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.profile.models.CustomFieldsPageableModel
import com.syrino.android.features.profile.models.PersonState

/** The member's custom field answers on their profile, each through [CustomFieldAnswerComposable]; their pages load as they show. */
@Composable
fun CustomFieldAnswers(state: PersonState.Success) {
    // Keyed on the person id, so another member gets an empty list and, through the keys below, a
    // new model and a new load.
    val fields = remember(state.person.id) { mutableStateListOf<CustomField>() }
    val model = remember(fields) { CustomFieldsPageableModel.forMember(state.person.id, fields) }
    LaunchedEffect(model) { model.fetchAll(this) }
    fields.forEach { CustomFieldAnswerComposable(it, state.person, state).Content() }
}
