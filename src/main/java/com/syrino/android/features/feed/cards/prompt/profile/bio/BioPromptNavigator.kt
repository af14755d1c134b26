package com.syrino.android.features.feed.cards.prompt.profile.bio

import androidx.appcompat.app.AlertDialog
import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.PromptData
import com.syrino.android.features.profile.screens.ProfileEditFragment

/** Where the bio prompt cards lead. */
object BioPromptNavigator {

    /** Opens the profile edit screen, where the member writes the bio that [prompt] asks for. */
    fun openBioEditor(prompt: PromptData) = ProfileEditFragment.create().show()

    /** Explains, over the main screen, why a bio is worth having. */
    fun showWhyHaveBio() = AppUtil.runOnUiThread {
        MBApplication.mainActivity?.let {
            AlertDialog.Builder(it).setTitle(R.string.why_have_bio).setMessage(R.string.why_have_bio_message).setPositiveButton(android.R.string.ok, null).show()
        }
    }
}
