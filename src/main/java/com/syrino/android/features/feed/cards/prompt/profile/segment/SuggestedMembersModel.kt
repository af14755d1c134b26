package com.syrino.android.features.feed.cards.prompt.profile.segment

import com.syrino.android.data.models.shared.Avatar

/** The members a prompt suggests, as avatars; each loaded page adds to [items]. */
class SuggestedMembersModel {
    val items: MutableList<Avatar> = ArrayList()
}
