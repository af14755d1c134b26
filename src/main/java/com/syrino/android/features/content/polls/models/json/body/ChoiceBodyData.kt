package com.syrino.android.features.content.polls.models.json.body

import java.io.Serializable

/** A vote on a poll as the server takes it: the choice's [id], or the [value] picked (a choice's text, a slider's 0..9). */
class ChoiceBodyData(var id: Long = 0, var value: Any? = null) : Serializable
