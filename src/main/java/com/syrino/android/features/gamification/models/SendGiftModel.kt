package com.syrino.android.features.gamification.models

import androidx.compose.foundation.text.input.TextFieldState
import com.syrino.android.data.models.Person

/** A gift about to be sent: to [recipient], with the [message] typed for them. */
class SendGiftModel(val recipient: Person, val message: TextFieldState = TextFieldState())
