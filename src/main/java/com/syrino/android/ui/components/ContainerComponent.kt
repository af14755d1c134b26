/*
 * Stacks child components' views in the bound container layout and draws a frame around them from
 * the model and the style. Children live in a list: once this component has a view, adding or
 * removing a child changes the views at once, and onInitializeLayout adds the views of children
 * added before that. Populating sets, in order, the background shape, an optional plain image
 * colour, an optional centred icon overlay, an optional remote background image loaded with Coil,
 * the padding, the heights and the click listener; later steps replace the background set by
 * earlier ones.
 */
package com.syrino.android.ui.components

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import androidx.annotation.DrawableRes
import android.view.View
import android.view.ViewGroup
import coil.imageLoader
import coil.request.ImageRequest
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.contexts.MBApplication
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.databinding.ComponentContainerBinding
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * The container's look and click handling. The setters return the model so they chain, and the
 * MNColor setters resolve the colour at once with the application context, storing a plain colour
 * value.
 */
class ContainerModel : BaseComponentModel<ContainerModel>() {
    /**
     * Null, like Style NONE, draws no background colour.
     */
    var backgroundColor: Int? = null
    /**
     * In pixels; 0 sets no minimum.
     */
    var minimumHeight = 0
    /** A height in pixels the container keeps whatever its children; null lets it wrap them. */
    var fixedHeight: Int? = null
    var onClickHandler: MNConsumer<in ContainerModel>? = null

    fun setWhiteColor() = apply { backgroundColor = Color.WHITE }
    fun setTransparentColor() = apply { backgroundColor = Color.TRANSPARENT }
    fun setMinimumHeight(px: Int) = apply { minimumHeight = px }
    fun clearMinimumHeight() = setMinimumHeight(0)
    fun setFixedHeight(px: Int) = apply { fixedHeight = px }
    fun clearFixedHeight() = apply { fixedHeight = null }
    fun setOnClickHandler(handler: MNConsumer<in ContainerModel>?) = apply { onClickHandler = handler }
    /** An image (by address) drawn over the whole container in place of its colour. */
    var backgroundImageUrl: String? = null
    fun setBackgroundImageUrl(url: String?) = apply { backgroundImageUrl = url }
    fun clearBackgroundImageUrl() = setBackgroundImageUrl(null)
    fun setBackgroundColor(color: Int) = apply { backgroundColor = color }
    fun setBackgroundColor(color: MNColor) = setBackgroundColor(color.get(MBApplication.getContext()))
    /**
     * Takes the button colour of the space's theme.
     */
    fun setColorFromSpace(space: OwnableSpace) = setBackgroundColor(space.theme.buttonColor)
    /** A colour standing where the background image would be. */
    var backgroundImageColor: Int? = null
    fun setBackgroundImageColor(color: MNColor) = apply { backgroundImageColor = color.get(MBApplication.getContext()) }
    fun clearBackgroundImageColor() = apply { backgroundImageColor = null }
    /** An icon drawn [iconOverlaySizeDp] wide in the middle, over the children (0: none). */
    var iconOverlayRes = 0
    var iconOverlaySizeDp = 0
    fun setIconOverlay(@DrawableRes res: Int, sizeDp: Int) = apply { iconOverlayRes = res; iconOverlaySizeDp = sizeDp }
    /**
     * Storing 0 makes the next populate remove an overlay drawn earlier.
     */
    fun clearIconOverlay() = setIconOverlay(0, 0)
}

/** A vertical stack of child components. */
class ContainerComponent(model: ContainerModel) : BaseComponent<ContainerComponent, ContainerModel>(model), ChildrenHostComponent {
    companion object {
        @JvmStatic
        fun create() = ContainerComponent(ContainerModel())

        @JvmStatic
        fun createWhiteCard() = ContainerComponent(ContainerModel().setWhiteColor()).setStyle(Style.CARD)
    }

    /** NONE: no frame; BOX: the background colour, square; CARD: rounded, with padding. */
    enum class Style { NONE, BOX, CARD }

    /**
     * Change it through setStyle, which redraws a view already shown.
     */
    var style = Style.NONE
    val children = mutableListOf<BaseComponent<*, *>>()
    private val binding by AutoComponentViewBinding(this) { ComponentContainerBinding.bind(rootView) }

    override val layoutResource = R.layout.component_container

    /**
     * Redraws only when a view exists; otherwise the style is used at the first populate.
     */
    fun setStyle(style: Style) = apply { this.style = style; if (hasView) renderAndPopulate() }

    override fun addChild(child: BaseComponent<*, *>) = apply {
        // Adding the same child twice keeps one list entry, though its view is still attached
        // again below.
        if (child !in children) children += child
        // A link row on a white container (an about card) keeps a dark title in dark mode too.
        if (model.backgroundColor == Color.WHITE) (child.model as? LinkModel)?.run { if (titleColor == null) titleColor = ifDarkLight(MNColor.grey_1, null) }
        if (hasView) {
            // Read before createView so a child that already had a view is known to need
            // renderAndPopulate after it is moved here.
            val reused = child.hasView
            val view = child.createView(android.view.LayoutInflater.from(context), binding.container)
            (view.parent as? ViewGroup)?.removeView(view)
            binding.container.addView(view)
            if (reused) child.renderAndPopulate()
        }
    }

    fun removeChild(child: BaseComponent<*, *>) = apply {
        children -= child
        if (hasView && child.hasView) binding.container.removeView(child.rootView)
    }

    fun clearChildren() = apply {
        children.clear()
        // Without a view only the list is cleared.
        if (hasView) binding.container.removeAllViews()
    }

    override fun onInitializeLayout(view: View) {
        // Only children added before the view existed are attached here; later ones were attached
        // in addChild.
        children.forEach { binding.container.addView(it.createView(android.view.LayoutInflater.from(context), binding.container)) }
    }

    override fun onPopulateView() {
        val color = model.backgroundColor
        // Style CARD with a white colour gives a white rectangle rounded by spacing_medium; BOX
        // gives square corners; NONE or a null colour gives no background.
        rootView.background = if (style == Style.NONE || color == null) null else GradientDrawable().apply {
            setColor(color)
            if (style == Style.CARD) cornerRadius = resolveDimen(R.dimen.spacing_medium).toFloat()
        }
        // A set backgroundImageColor replaces that background with a plain, square-cornered
        // colour, even under CARD.
        model.backgroundImageColor?.let { rootView.background = ColorDrawable(it) }
        // The foreground is touched only when an overlay is set or a LayerDrawable is already
        // there; with iconOverlayRes 0 the latter case sets it to null, clearing the old icon,
        // while other foregrounds are kept.
        if (model.iconOverlayRes != 0 || rootView.foreground is LayerDrawable) rootView.foreground = model.iconOverlayRes.takeIf { it != 0 }?.let {
            // Converts dp to pixels: 24 dp at density 2.0 gives 48 px, with any fraction dropped
            // by toInt.
            val size = (model.iconOverlaySizeDp * context.resources.displayMetrics.density).toInt()
            LayerDrawable(arrayOf(context.getDrawable(it))).apply { setLayerSize(0, size, size); setLayerGravity(0, Gravity.CENTER) }
        }
        // The load is asynchronous; on success the image replaces whatever background the steps
        // above set, and each populate enqueues a new request.
        model.backgroundImageUrl?.let { url -> context.imageLoader.enqueue(ImageRequest.Builder(context).data(url).target { rootView.background = it }.build()) }
        // CARD gets spacing_standard on all four sides; the other styles get no padding.
        val padding = if (style == Style.CARD) resolveDimen(R.dimen.spacing_standard) else 0
        binding.container.setPadding(padding, padding, padding, padding)
        rootView.minimumHeight = model.minimumHeight
        // Assigning the params back, not only editing them, makes the view lay itself out again; a
        // null fixedHeight wraps the children.
        rootView.layoutParams = rootView.layoutParams.apply { height = model.fixedHeight ?: ViewGroup.LayoutParams.WRAP_CONTENT }
        // With no handler the listener is removed; with one, a tap passes the model to it.
        rootView.setOnClickListener(model.onClickHandler?.let { handler -> View.OnClickListener { handler.accept(model) } })
        // Setting a null listener does not make a view unclickable, so clickability is set from
        // the handler here.
        rootView.isClickable = model.onClickHandler != null
    }

    /** Drops what was drawn behind the children (the background image). */
    fun clearBackgroundComponents() = apply {
        model.clearBackgroundImageUrl()
        // With the URL cleared, the next populate does not load the image again.
        if (hasView) rootView.background = null
    }
}
