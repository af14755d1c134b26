/*
 * Fills a header view from a model that is built up through chainable setters, and every field is
 * read again on each populate. Images are requested through Coil and arrive in their views
 * asynchronously. The image tap listener lives on the component, not the model, and is looked up
 * at tap time, so it can be set before or after the view exists.
 */
package com.syrino.android.ui.components.headers

import android.content.Context
import android.view.View
import android.widget.ImageView
import coil.imageLoader
import coil.request.ImageRequest
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.ThemeData
import com.syrino.android.databinding.ComponentDynamicTitleHeaderBinding
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A space's header: its image (with a play mark when it has a video), avatar, badges, title and context line. */
class DynamicTitleHeaderModel : BaseComponentModel<DynamicTitleHeaderModel>() {
    var title: String? = null
    var context: MNString? = null
    var imageUrl: String? = null
    var avatarUrl: String? = null
    var isLogoItemShown = false
    var isPlayIconShown = false
    var topBadge: BadgeModel? = null
    var bottomBadge: BadgeModel? = null

    fun setTitle(title: String?) = apply { this.title = title }
    fun setContext(context: MNString?) = apply { this.context = context }
    fun setImageUrl(context: Context, url: String?) = apply { imageUrl = url }
    fun setAvatarUrl(url: String?) = apply { avatarUrl = url }
    fun showLogoItem(show: Boolean) = apply { isLogoItemShown = show }
    fun showPlayIcon(show: Boolean) = apply { isPlayIconShown = show }
    fun setTopBadge(badge: BadgeModel?) = apply { topBadge = badge }
    fun setBottomBadge(badge: BadgeModel?) = apply { bottomBadge = badge }

    /** The header's colour, from a space's theme; null: the layout's own. */
    var themeColor: Int? = null
    /**
     * The theme's button colour becomes the header's background in onPopulateView.
     */
    fun setColorFromThemeHeader(theme: ThemeData) = apply { themeColor = theme.buttonColor }
}

class DynamicTitleHeaderComponent : BaseComponent<DynamicTitleHeaderComponent, DynamicTitleHeaderModel>(DynamicTitleHeaderModel()) {
    private val binding by AutoComponentViewBinding(this) { ComponentDynamicTitleHeaderBinding.bind(rootView) }
    /**
     * Read at each tap; while null, a tap on the image does nothing.
     */
    private var imageClickListener: (() -> Unit)? = null

    override val layoutResource = R.layout.component_dynamic_title_header

    fun setImageClickListener(listener: () -> Unit) = apply { imageClickListener = listener }

    override fun onInitializeLayout(view: View) {
        binding.headerImageView.setOnClickListener { imageClickListener?.invoke() }
    }

    override fun onPopulateView() {
        load(binding.headerImageView, model.imageUrl)
        load(binding.avatarImageView, model.avatarUrl)
        // The avatar is loaded whenever its URL is set, but it shows only while the logo item is
        // on.
        binding.avatarImageView.visibility = if (model.isLogoItemShown) View.VISIBLE else View.GONE
        binding.playIconImageView.visibility = if (model.isPlayIconShown) View.VISIBLE else View.GONE
        binding.titleTextView.text = model.title
        binding.contextTextView.text = model.context?.get(context)
        // A null context hides the line entirely rather than leaving an empty row.
        binding.contextTextView.visibility = if (model.context == null) View.GONE else View.VISIBLE
        binding.topBadgeView.badgeModel = model.topBadge
        // Each badge view shows only while its badge model is set.
        binding.topBadgeView.visibility = if (model.topBadge == null) View.GONE else View.VISIBLE
        binding.bottomBadgeView.badgeModel = model.bottomBadge
        binding.bottomBadgeView.visibility = if (model.bottomBadge == null) View.GONE else View.VISIBLE
        // With no theme colour, the background is left as it stands.
        model.themeColor?.let(rootView::setBackgroundColor)
    }

    private fun load(view: ImageView, url: String?) {
        // A null or empty URL requests nothing. Enqueue returns at once, and the loader sets the
        // image into the target view when it arrives.
        if (!url.isNullOrEmpty()) context.imageLoader.enqueue(ImageRequest.Builder(context).data(url).target(view).build())
    }
}
