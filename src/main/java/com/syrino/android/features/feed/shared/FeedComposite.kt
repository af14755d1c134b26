package com.syrino.android.features.feed.shared

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

class FeedModel : BaseComponentModel<FeedModel>() {
    /** Told how far (in pixels) the feed is scrolled from its top. */
    var onScrolledFromTop: MNConsumer<in Int>? = null
    fun signalOnScrolledFromTop(offset: Int) = onScrolledFromTop?.accept(offset)
}

/** A feed's posts as a list ([componentAdapter]'s), with [emptyContentComponent] standing in while there are none. */
class FeedComposite(val componentAdapter: ComponentAdapter) : BaseCompositeComponent<FeedComposite, FeedModel>(FeedModel()) {
    val recyclerComponent = RecyclerComponent(RecyclerModel().setAdapter(componentAdapter))
    val recyclerHost get() = recyclerComponent
    val emptyContentComponent = EmptyContent()

    override fun onSetupComponents() {
        containerComponent.addChild(emptyContentComponent.component).addChild(recyclerComponent)
    }

    /** The text shown while the feed has no posts; [shouldShowContainer] shows or hides it. */
    class EmptyContent {
        val component = LegacyTextComponent.create(R.string.feed_empty)
        val shouldShowContainer = Visibility { component.model.toggleVisible(it) }
    }

    fun interface Visibility {
        fun set(show: Boolean)
    }
}
