/*
 * Shows the current user's name and avatar on a row. Its model carries no data, so each populate
 * reads User.current() afresh.
 */
package com.syrino.android.features.onboarding.external.component

import app.deferred.DeferredInvoker
import android.view.View
import coil.load
import com.syrino.android.R
import com.syrino.android.data.models.User
import com.syrino.android.databinding.ComponentSignedInAsBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The member an external onboarding step goes on as: their avatar and name. */
class ExternalSignedInAsComponent : BaseComponent<ExternalSignedInAsComponent, BaseComponentModel<Any?>>(BaseComponentModel()) {
    /**
     * DeferredInvoker is called with this component and 29, and the result is cast to the
     * signed-in-as binding.
     */
    val binding by AutoComponentViewBinding(this) { DeferredInvoker(this, 29).invoke() as ComponentSignedInAsBinding }
    override val layoutResource = R.layout.component_signed_in_as

    override fun onPopulateView() {
        val user = User.current()
        // Trimming drops the joining space when a part is blank: "Ana" and "" give "Ana".
        binding.nameTextView.text = "${user.firstName} ${user.lastName}".trim()
        // A null or empty avatar URL hides the image and skips loading. Otherwise Coil loads the
        // URL into it.
        binding.avatarImageView.visibility = if (user.avatarUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!user.avatarUrl.isNullOrEmpty()) binding.avatarImageView.load(user.avatarUrl)
    }
}
