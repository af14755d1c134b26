package com.syrino.android.features.content.shared.data

/** The drafts being written, by the key a screen hands to the popups that add to them ("draft_repo_key"). */
object DraftRepository {
    val drafts = HashMap<String, BaseDraft>()

    @JvmStatic
    fun get(key: String): BaseDraft? = drafts[key]
}
