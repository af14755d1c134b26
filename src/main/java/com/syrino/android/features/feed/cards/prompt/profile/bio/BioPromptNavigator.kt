package com.syrino.android.features.feed.cards.prompt.profile.bio

import com.syrino.android.data.json.PromptData
import com.syrino.android.features.profile.screens.ProfileEditFragment

/** Where the bio prompt cards lead. */
object BioPromptNavigator {

    /** Opens the profile edit screen, where the member writes the bio that [prompt] asks for. */
    fun openBioEditor(prompt: PromptData) = ProfileEditFragment.create().show()
}
