package com.syrino.android.features.feed.components.polls

import android.graphics.Rect
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import app.feed.actions.TouchHandler
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.databinding.ComponentPollHotColdBinding
import com.syrino.android.extensions.toggleShowInvisible
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import com.syrino.android.features.feed.components.FeedHost
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The hot-or-cold slider's state: [feedHost] is the screen the card is in, whose list holds still while the member slides. */
class PollHotColdModel : BaseComponentModel<PollHotColdModel>() {
    lateinit var feedHost: FeedHost
}

/**
 * The hot-or-cold slider: while the member's finger is on it ([TouchHandler]) the balloon follows the finger; a lift
 * more than 300 ms after the touch, that never left the slider's band, picks a value from 0 (cold) to 9 (hot) for [onValuePicked].
 */
class PollHotColdComponent(model: PollHotColdModel) : BaseComponent<PollHotColdComponent, PollHotColdModel>(model) {
    override val layoutResource = R.layout.component_poll_hot_cold
    val binding by AutoComponentViewBinding(this) { ComponentPollHotColdBinding.bind(rootView) }
    val constraints by lazy { ConstraintSet().apply { clone(binding.root) } }

    /** Set once the finger has left the band, until the next touch. */
    var leftBand = false
    /** The band the finger must stay in: the slider, widened above and below. */
    var touchBand = Rect()
    /** When the touch began (server time, ms). */
    var touchStartTime = 0L
    /** Hears the value the member picked. */
    var onValuePicked: MNBiConsumer<PollHotColdComponent, ChoiceBodyData>? = null

    /** The balloon shows over [x], in pixels across the slider. */
    fun showBalloonAt(x: Float) {
        val width = binding.root.width.takeIf { it > 0 } ?: return
        binding.balloonImageview.toggleShowInvisible(true, constraints)
        constraints.setHorizontalBias(binding.balloonImageview.id, (x / width).coerceIn(0f, 1f))
        constraints.applyTo(binding.root)
    }

    override fun onInitializeLayout(view: View) = view.setOnTouchListener(TouchHandler(this, view))
}
