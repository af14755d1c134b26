/*
 * Shows a popup with one text row per level of a space's AmbassadorPath. The space id comes from
 * the "space" argument that create sets. A row's tap passes that level and this fragment to
 * ConversationToggleConsumer.
 */
package com.syrino.android.features.invite.screens

import android.os.Bundle
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.chat.fragments.ConversationToggleConsumer
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.LegacyTextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** The levels of a space's ambassador path, one row each, in path order. */
class UserLevelFragment : FullComponentFragment() {
    /**
     * Falls back to the current network's id when the fragment was made without create.
     */
    val spaceId: Long get() = getArgumentSafe("space", Network.current().id)

    override fun onSetupComponents() {
        // levels filters the current user's levels again on each read; it is read once here, so a
        // level added later shows only after setup runs again.
        AmbassadorPath(spaceId).levels.forEach { level ->
            addBodyComponent(LegacyTextComponent(LegacyTextModel().setText(level.name)
                .setOnClickHandler { ConversationToggleConsumer(level, this, 14).accept(null) }))
        }
    }

    override fun isPopupNavigation(): Boolean = true

    companion object {
        @JvmStatic
        fun create(spaceId: Long) = UserLevelFragment().apply { arguments = Bundle().apply { putLong("space", spaceId) } }
    }
}
