/*
 * Fetches one badge from the server and, once the reply arrives, shows its name as the title and
 * its description as the subtitle of a small dialog; a failed request shows an error dialog
 * instead. Instances come only from create.
 */
package com.syrino.android.features.badges.dialogs

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.badges.data.BadgeData
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.utils.DialogUtil

/** Badge [badgeId]'s name and description in a small dialog, loaded from the server when shown. */
class BadgeDetailPopup private constructor(private val badgeId: Long) {
    /**
     * Each call sends a new request with no owner, and nothing shows until the reply arrives.
     */
    fun show() = NetworkPresenter.get(null, "badges/$badgeId", BadgeData::class.java, MNConsumer<BadgeData> {
        SmallDialogBuilder().withTitle(MNString.fromString(it.name)).withSubtitle(MNString.fromString(it.description)).show()
    }, MNConsumer<CommandError> { DialogUtil.showError(it) })

    companion object {
        @JvmStatic
        fun create(badgeId: Long) = BadgeDetailPopup(badgeId)
    }
}
