package com.syrino.android.features.content.shared.data

import com.syrino.android.data.json.ChoiceData
import com.syrino.android.data.json.PostData

/** A poll being written: its choices, in order. */
class DraftPoll : BaseDraft() {
    val choicesList = ArrayList<ChoiceData>()
    /** The poll's post when an existing poll is edited (empty: a new poll). */
    var originalPost = PostData()
}
