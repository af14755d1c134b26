package com.syrino.android.features.content.shared.data

import com.syrino.android.data.json.ChoiceData

/** A poll being written: its choices, in order. */
class DraftPoll : BaseDraft() {
    val choicesList = ArrayList<ChoiceData>()
}
