package com.syrino.android.features.feed.cards.prompt.profile.bio

import actions2.IndexedCardAction
import androidx.appcompat.app.AlertDialog
import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.PromptData

/** Where the bio prompt cards lead. */
object BioPromptNavigator {

    /** Opens the mini bio editor for [prompt], which saves the bio on the server. */
    fun openBioEditor(prompt: PromptData) = IndexedCardAction(prompt, 19).run()

    /** Explains, over the main screen, why a bio is worth having. */
    fun showWhyHaveBio() = AppUtil.runOnUiThread {
        MBApplication.mainActivity?.let {
            AlertDialog.Builder(it).setTitle(R.string.why_have_bio).setMessage(R.string.why_have_bio_message).setPositiveButton(android.R.string.ok, null).show()
        }
    }
}
