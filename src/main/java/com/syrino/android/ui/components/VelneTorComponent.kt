/*
 * Shows a horizontal, scrolling row of avatars configured by VelneTorModel. onInitializeLayout
 * gives the RecyclerView a horizontal LinearLayoutManager and a VelneTorAdapter built with this
 * component. onPopulateView paints the background from the model's colour resource and tells the
 * adapter that all its data changed, so model changes appear on the next populate. Five of the
 * model's properties have private setters and change only through the fluent set methods, which
 * return the model for chaining.
 */
package com.syrino.android.ui.components

import android.view.View
import androidx.annotation.ColorRes
import androidx.recyclerview.widget.LinearLayoutManager
import app.velnetor.VelneTorAdapter
import app.velnetor.VelneTorLazyValue
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.data.models.people.AvatarPresence
import com.syrino.android.data.models.people.SelectedMemberPresence
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.databinding.ComponentVelneTorBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A row of member avatars (the [dataSource]'s), with their names when [showFullName], and a see-more item when [showSeeMore]. */
class VelneTorModel : BaseComponentModel<VelneTorModel>() {
    /**
     * Starts as a SelectedMemberPresence over an empty list, so dataSource is never null.
     */
    var dataSource: AvatarPresence = SelectedMemberPresence(ArrayList())
        private set
    var showFullName = false
        private set
    /**
     * Unlike showFullName, this has a public setter and no fluent one.
     */
    var showSeeMore = false
    var avatarIndicatorMode = Avatar.UpdateTrackingMode.NONE
        private set
    @ColorRes
    var backgroundColorRes = R.color.mn_surface
        private set
    @ColorRes
    var fullNameColorRes = R.color.mn_text_primary
    /** Told (this model, the avatar) when an avatar is tapped. */
    var onAvatarClickListener: MNBiConsumer<Any?, Any?>? = null
        private set
    /**
     * signalSeeMoreClick runs it; when it is null, that call does nothing.
     */
    var onSeeMoreClickHandler: MNAction? = null

    fun setDataSource(source: AvatarPresence) = apply { dataSource = source }
    fun setShowFullName(show: Boolean) = apply { showFullName = show }
    fun setAvatarIndicatorMode(mode: Avatar.UpdateTrackingMode) = apply { avatarIndicatorMode = mode }
    fun setBackgroundColorRes(@ColorRes res: Int) = apply { backgroundColorRes = res }
    fun setOnAvatarClickListener(listener: MNBiConsumer<Any?, Any?>?) = apply { onAvatarClickListener = listener }
    fun signalSeeMoreClick() = onSeeMoreClickHandler?.run()
}

class VelneTorComponent(model: VelneTorModel) : BaseComponent<VelneTorComponent, VelneTorModel>(model) {
    private val binding by AutoComponentViewBinding(this) { VelneTorLazyValue(this, 0)() as ComponentVelneTorBinding }

    override val layoutResource = R.layout.component_velne_tor

    override fun onInitializeLayout(view: View) {
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // The adapter is created once here; later populates reuse it and only notify it.
        binding.recyclerView.adapter = VelneTorAdapter(this)
    }

    override fun onPopulateView() {
        rootView.setBackgroundColor(context.getColor(model.backgroundColorRes))
        // Tells the adapter all data changed rather than computing a diff, so every visible avatar
        // is rebound on each populate.
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }
}
