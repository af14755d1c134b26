package com.syrino.android.features.live.views.fragments

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.ui.components.LegacyEditModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable

/** Before going live the caster names the broadcast; Start opens it with that title once the title is not blank. */
class ReadyToGoCreatorFragment : FullComponentFragment() {
    /** The broadcast about to start in the space [spaceId], with the title typed so far. */
    class Broadcast(val spaceId: Long) : Serializable {
        var title: MNString = MNString.fromString("")
    }

    private val broadcast by lazy { Broadcast(getArgumentSafe(SPACE_ID, 0L)) }
    private val titleInput = LegacyEditComponent(LegacyEditModel())
    val startButton = LegacyButtonComponent(LegacyButtonModel())

    /** Hears the title as it is typed (this screen and the text). */
    var titleChangeHandler: MNBiConsumer<Any?, Any?>? = null

    fun broadcast() = broadcast

    override fun onSetupComponents() {
        titleInput.setTextChangeHandler { titleChangeHandler?.accept(this, it) }
        titleInput.model.setHintText(resolveString(R.string.uidisp_live_title_hint))
        startButton.withTopMarginRes(R.dimen.token600).model.setTitle(R.string.uidisp_live_start).markEnabled(false)
            .setOnClickHandler { LiveBroadcastFragment.create(LiveBroadcast(broadcast.spaceId, broadcast.title.get(viewContext), true)).show() }
        addBodyComponent(titleInput, startButton)
    }

    companion object {
        private const val SPACE_ID = "space_id"
    }
}
