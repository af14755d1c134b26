package com.syrino.android.features.feed.cards.prompt.profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.syrino.android.features.feed.components.FeedHost
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** State of the feed's profile prompt set: the [feedHost] whose scrolling it holds while its prompts are swiped. */
class ProfilePromptSetContainerModel : BaseComponentModel<ProfilePromptSetContainerModel>() {
    lateinit var feedHost: FeedHost
}

/** The row that holds the prompt cards of a [ProfilePromptSetCard]. */
class ProfilePromptSetContainerComponent(model: ProfilePromptSetContainerModel) :
    BaseComponent<ProfilePromptSetContainerComponent, ProfilePromptSetContainerModel>(model) {
    override val layoutResource = 0

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View = LinearLayout(inflater.context)
}
