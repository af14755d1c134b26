package com.syrino.android.features.feed.components

import android.view.View
import android.widget.Button
import androidx.core.os.bundleOf
import com.syrino.android.R
import com.syrino.android.data.models.User
import com.syrino.android.features.cheers.screens.CheeredByFragment
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import feed.actions.ActionBarAction
import feed.actions.EventCardAction

class ActionBarModel(val postCardModel: PostCard) : BaseComponentModel<ActionBarModel>() {
    var onAddReactionClick: (() -> Unit)? = null
}

/**
 * A post's action bar: the add-reaction button (shown while it has a reactions bar to open), and the cheer button (the secondary action; held, it lists who cheered), which waits for the
 * server while [isProcessing]; an event's also View event, opening its post, and on the member's own event Delete all events ([EventCardAction] 1, 0).
 */
class ActionBarComponent(model: ActionBarModel) : BaseComponent<ActionBarComponent, ActionBarModel>(model) {
    @JvmField
    var isProcessing = false

    override val layoutResource = R.layout.component_action_bar

    override fun onInitializeLayout(view: View) {
        view.findViewById<View>(R.id.action_bar_reaction_button).setOnClickListener { ActionBarAction(this, 0).run() }
        view.findViewById<View>(R.id.action_bar_cheer_button).setOnClickListener { ActionBarAction(this, 1).run() }
        view.findViewById<View>(R.id.action_bar_cheer_button).setOnLongClickListener {
            CheeredByFragment().apply { arguments = bundleOf(CheeredByFragment.POST_ID to model.postCardModel.postId) }.show()
            true
        }
        view.findViewById<View>(R.id.action_bar_view_event).setOnClickListener { EventCardAction(model.postCardModel as EventCard, 1).run() }
        view.findViewById<View>(R.id.action_bar_delete_events).setOnClickListener { EventCardAction(model.postCardModel as EventCard, 0).run() }
    }

    override fun onPopulateView() {
        val card = model.postCardModel
        // Without a reactions bar to pick into (the network's emoji reactions off), there is no React.
        rootView.findViewById<View>(R.id.action_bar_reaction_button).visibility = if (model.onAddReactionClick != null) View.VISIBLE else View.GONE
        rootView.findViewById<View>(R.id.action_bar_view_event).visibility = if (card is EventCard) View.VISIBLE else View.GONE
        rootView.findViewById<View>(R.id.action_bar_delete_events).visibility = if (card is EventCard && card.creator.id == User.current().id) View.VISIBLE else View.GONE
        rootView.findViewById<Button>(R.id.action_bar_cheer_button).apply {
            text = resolveString(R.string.feed_action_cheer, card.cheerCount)
            isSelected = card.hasCurrentUserCheered
            isEnabled = !isProcessing
        }
    }

    /** Cheers the post, or takes the cheer back; the bar is idle again once the server has answered. */
    fun onSecondaryAction() {
        isProcessing = true
        renderAndPopulate()
        model.postCardModel.toggleCheer(this, ActionBarAction(this, 2))
    }
}
