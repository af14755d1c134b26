package com.syrino.android.features.feed.cards.prompt.profile.bio

import com.syrino.android.data.json.PromptData
import com.syrino.android.features.profile.screens.ProfileEditFragment

/** Where the bio prompt cards lead. */
object BioPromptNavigator {

    /** The bio is written on the profile edit screen, whichever bio [prompt] asked for it. */
    fun openBioEditor(prompt: PromptData) = ProfileEditFragment.create().show()
}
