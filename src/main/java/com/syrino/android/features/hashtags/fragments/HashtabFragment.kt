/*
 * Shows a space's hashtags tab as a title header plus one HashtagListItemComponent per tag. The
 * HashtabModel comes from viewModels through a factory built by ViewBindingFactory. The fragment
 * collects the model's hashtags flow and rebuilds the whole body on each new list.
 */
package com.syrino.android.features.hashtags.fragments

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.bindings.ViewBindingFactory
import app.callbacks2.CallbackDispatcher
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.scope.MNSpaceScope
import com.syrino.android.features.hashtags.components.HashtagListItemComponent
import com.syrino.android.features.hashtags.models.HashtabModel
import com.syrino.android.features.hashtags.models.HashtagListItemModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import kotlinx.coroutines.launch

/** A space's hashtags tab (the space in the "space" argument): its highlighted hashtags; a tap searches the space for one. */
class HashtabFragment : FullComponentFragment() {
    /**
     * viewModels keeps one HashtabModel across configuration changes, so the fetch in its init
     * runs once rather than on every recreation.
     */
    private val model: HashtabModel by viewModels { ViewBindingFactory(this, 24)() as HashtabModel.Factory }

    fun spaceModel() = MNSpaceScope(getArgumentSafe("space", OwnableSpace.EMPTY))

    override fun onSetupComponents() {
        addHeaderComponent(TitleComponent(TitleModel().setTitle(R.string.hashtags_title)))
        lifecycleScope.launch {
            // A StateFlow emits its current value first, so the body starts empty, and clearing
            // before adding keeps rows from piling up when a new list arrives.
            model.hashtags.collect { tags ->
                clearBodyComponents()
                tags.forEach { tag ->
                    addBodyComponent(HashtagListItemComponent(HashtagListItemModel().apply {
                        hashtagText = tag
                        onHashtagListItemClickedHandler = CallbackDispatcher(this@HashtabFragment, 27)
                    }))
                }
            }
        }
    }
}
