package com.syrino.android.features.feed.cards.prompt.profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.syrino.android.features.feed.components.FeedHost
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** State of the feed's profile prompt set: its [promptSet], the [feedHost] whose scrolling it holds while its prompts are swiped. */
class ProfilePromptSetContainerModel : BaseComponentModel<ProfilePromptSetContainerModel>() {
    lateinit var feedHost: FeedHost
    lateinit var promptSet: ProfilePromptSetCard
}

/** The row that holds the prompt cards of a [ProfilePromptSetCard]. */
class ProfilePromptSetContainerComponent(model: ProfilePromptSetContainerModel) :
    BaseComponent<ProfilePromptSetContainerComponent, ProfilePromptSetContainerModel>(model) {
    override val layoutResource = 0

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View = LinearLayout(inflater.context)

    /** Each prompt card's view for its state, side by side. */
    override fun onPopulateView() {
        val row = rootView as LinearLayout
        row.removeAllViews()
        model.promptSet.prompts.forEach { row.addView(it.getComponentForState(it.currentState, row).rootView) }
    }
}
