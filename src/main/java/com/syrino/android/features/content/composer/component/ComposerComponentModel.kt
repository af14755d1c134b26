package com.syrino.android.features.content.composer.component

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.content.shared.data.BaseDraft
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The post composer's model; [posting] is told how far (0-100) the post being sent has got. */
class ComposerComponentModel : BaseComponentModel<ComposerComponentModel>() {
    var progress = 0
        private set
    val posting = MNConsumer<Int> { progress = it; markDirty() }

    /** The post being written. */
    var draftPost = BaseDraft()
}
