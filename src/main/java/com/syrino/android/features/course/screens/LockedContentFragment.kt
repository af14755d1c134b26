/*
 * Shows a title with the space's name over a fixed description for a course the member cannot open
 * yet; newInstance stores the space in the arguments under "space", where onSetupComponents reads
 * it back.
 */
package com.syrino.android.features.course.screens

import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** Shown in place of a space's course content that the member can't open yet. */
class LockedContentFragment : FullComponentFragment() {
    private val titleComponent = TitleComponent(TitleModel.createFor(this))

    override fun onSetupComponents() {
        // A missing "space" argument gives null here, which is passed to setTitle as it is.
        titleComponent.model.setTitle(getArgumentSafe<SolmeBex?>("space", null)?.name)
        addHeaderComponent(titleComponent)
        addBodyComponent(LegacyTextComponent.create(R.string.locked_content_description))
    }

    companion object {
        @JvmStatic
        fun newInstance(space: SolmeBex) = LockedContentFragment().apply { arguments = android.os.Bundle().apply { putSerializable("space", space) } }
    }
}
