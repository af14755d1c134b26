/*
 * Shows what a member has in common with the viewer, read from the avatar's similarities. A
 * spinner stands in for that text while the value is null, and the view binding comes from
 * IndexedThunk(this, 3).
 */
package com.syrino.android.features.peopleexplorer.components

import android.view.View
import app.ui.clicks.IndexedThunk
import com.syrino.android.R
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.databinding.ComponentAvatarDetailBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class AvatarDetailModel(val avatar: Avatar) : BaseComponentModel<AvatarDetailModel>()

/** What the member has in common with the viewer; a spinner shows until it is known. */
class AvatarDetailComponent(model: AvatarDetailModel) : BaseComponent<AvatarDetailComponent, AvatarDetailModel>(model) {
    private val binding by AutoComponentViewBinding(this) { IndexedThunk(this, 3)() as ComponentAvatarDetailBinding }

    override val layoutResource = R.layout.component_avatar_detail

    override fun onPopulateView() {
        val similarities = model.avatar.similarities
        binding.avatarDescription.text = similarities
        // Exactly one of the description and the spinner is visible. A non-null but empty text
        // still hides the spinner.
        binding.avatarDescription.visibility = if (similarities == null) View.GONE else View.VISIBLE
        // The spinner goes away only when onPopulateView runs again after similarities has been
        // set.
        binding.spinnerView.visibility = if (similarities == null) View.VISIBLE else View.GONE
    }
}
