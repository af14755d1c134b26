/*
 * Pairs a model holding a post's story title with a component that inflates component_story and
 * copies that title into its text view each time the view is populated.
 */
package com.syrino.android.features.feed.cards.post

import app.images.DeferredValue
import com.syrino.android.R
import com.syrino.android.databinding.ComponentStoryBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A post's story: its title. */
class StoryModel : BaseComponentModel<StoryModel>() {
    /**
     * Empty until set, so a model never given a title shows a blank title line.
     */
    var title = ""
}

/** Shows a post's story title. */
class StoryComponent(model: StoryModel) : BaseComponent<StoryComponent, StoryModel>(model) {
    /**
     * The binding is whatever the DeferredValue call yields, cast to ComponentStoryBinding; any
     * other type makes the cast throw ClassCastException.
     */
    private val binding by AutoComponentViewBinding(this) { DeferredValue(this, 22)() as ComponentStoryBinding }

    override val layoutResource = R.layout.component_story

    override fun onPopulateView() {
        binding.storyTitleTextView.text = model.title
    }
}
