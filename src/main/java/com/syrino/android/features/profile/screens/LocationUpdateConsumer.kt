/*
 * Runs one of two callbacks of SearchLocationFragment, picked by kind: kind 0 handles a failed
 * location save, and any other kind scrolls the result list to the top.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

import timber.log.Timber

// Merged callbacks of SearchLocationFragment; [kind] selects which one runs.
class LocationUpdateConsumer(
    private val fragment: SearchLocationFragment,
    private val kind: Int
) : MNConsumer<Any>, Serializable {
    override fun acceptThrows(p1: Any?) {
        when (kind) {
            0 -> {
                val commandError = p1 as CommandError
                // A null message is logged as "null".
                Timber.d("Failed to update Location: %s", commandError.message)
                LoadingDialog.close()
                // Clearing the flag lets setLocation start a new commit on the next pick.
                fragment.saving = false
                DialogUtil.showError(commandError)
            }
            else -> {
                // Only the argument's type is checked; the scroll ignores its content.
                p1 as TextGutterModel
                fragment.recycler.scrollToTop()
            }
        }
    }
}
