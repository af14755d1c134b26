package com.syrino.android.features.profile.screens

import com.syrino.android.data.models.User
import com.syrino.android.features.customfields.models.CustomField

// Saves the entered text into the given custom field of [user], the member being edited.
class CustomFieldTextUpdater(private val field: CustomField, private val user: User) : suspend (CharSequence) -> Unit {
    override suspend fun invoke(p1: CharSequence) {
        // Converting to String saves the text as it is now, so later edits to a mutable buffer do
        // not change what is stored.
        user.updateTextCustomField(field, p1.toString())
    }
}
