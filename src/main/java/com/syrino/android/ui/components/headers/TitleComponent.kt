/*
 * TitleModel holds a title bar's text, button labels and handlers, set through chainable setters.
 * TitleComponent wires its click listeners once, and they read the model at tap time, so handlers
 * set later still fire. onPopulateView resolves the title, colours every part from the colour
 * style, and shows or hides each button from what the model holds. The component is a
 * LifecycleOwner by borrowing the lifecycle of whatever owns its view tree, so reading its
 * lifecycle needs its view attached under such an owner.
 */
package com.syrino.android.ui.components.headers

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import androidx.activity.ComponentDialog
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.databinding.ComponentTitleBinding
import com.syrino.android.ui.components.subcomponent.title.RichGutterModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A screen's title bar: a back arrow (left), the title, two text buttons (right), a divider. */
class TitleModel : BaseComponentModel<TitleModel>() {
    companion object {
        /** A title whose back arrow goes back from [fragment]'s activity (or its popup). */
        @JvmStatic
        fun createFor(fragment: Fragment) = TitleModel().configureFor(fragment)
    }

    /**
     * Title text is chosen in this order: a rich left item's title, then title, then mnTitle, then
     * titleRes, else empty.
     */
    var title: CharSequence? = null
    var mnTitle: MNString? = null
    @StringRes
    var titleRes = 0
    var onTitleClicked: MNConsumer<in TitleModel>? = null
    var onBackClicked: MNAction? = null
    @StringRes
    var primaryRightRes = 0
    var onPrimaryRightClicked: MNConsumer<in TitleModel>? = null
    var isPrimaryRightEnabled = true
    var isPrimaryRightVisible = true
    /** The second right-hand button (a screen's search) shows while this is set. */
    var isSecondaryRightVisible = true
    @StringRes
    var secondaryRightRes = 0
    var onSecondaryRightClicked: MNConsumer<in TitleModel>? = null
    var hasBottomDivider = true
    var cornerStyle = 0
    var colorStyle = TitleColorStyle.DEFAULT

    /**
     * Clears both text titles, since either would outrank the resource. setTitle(String) clears
     * nothing, so a set mnTitle still shows if that text is null.
     */
    fun setTitle(@StringRes res: Int) = apply { titleRes = res; title = null; mnTitle = null }
    fun setTitle(text: String?) = apply { title = text }
    /**
     * Clears title, which would otherwise outrank this text.
     */
    fun setTitle(text: MNString) = apply { title = null; mnTitle = text }
    /** The back arrow goes back from [fragment]'s activity, or from the popup it shows in. */
    fun configureFor(fragment: Fragment) = apply { onBackClicked = MNAction { ((fragment.parentFragment as? DialogFragment)?.dialog as? ComponentDialog ?: fragment.activity)?.onBackPressedDispatcher?.onBackPressed() } }
    fun setColorStyle(style: TitleColorStyle) = apply { colorStyle = style }
    /**
     * The handler receives this model when the title text is tapped.
     */
    fun setTitle(@StringRes res: Int, onClick: MNConsumer<in TitleModel>?) = setTitle(res).apply { onTitleClicked = onClick }
    /** The back arrow goes back from the screen shown. */
    fun setPrimaryLeftAsBack() = apply { onBackClicked = MNAction { FragmentNavigator.handleBackPressed() } }
    fun setCornerStyle(style: Int) = apply { cornerStyle = style }
    fun setPrimaryRightButton(@StringRes res: Int, onClick: MNConsumer<in TitleModel>?) =
        apply { primaryRightRes = res; onPrimaryRightClicked = onClick }
    /**
     * Besides setting the flag, this calls markDirty. A disabled button is drawn at half opacity.
     */
    fun togglePrimaryRightEnabled(enabled: Boolean) = apply { isPrimaryRightEnabled = enabled; markDirty() }
    fun togglePrimaryRightVisible(visible: Boolean = true) = apply { isPrimaryRightVisible = visible }
    fun setSecondaryRightButton(@StringRes res: Int, onClick: MNConsumer<in TitleModel>?) =
        apply { secondaryRightRes = res; onSecondaryRightClicked = onClick }
    fun toggleSecondaryRightVisible(visible: Boolean = true) = apply { isSecondaryRightVisible = visible; markDirty() }
    /**
     * Hides the second right button, which also stays hidden while secondaryRightRes is 0.
     */
    fun toggleSecondaryRightGone() = toggleSecondaryRightVisible(false)
    fun toggleBottomDivider(show: Boolean) = apply { hasBottomDivider = show }

    /** Items a screen puts on the left by id (a web page's attribution); the first rich one shows as the title. */
    val leftItems = LinkedHashMap<String, BaseComponentModel<*>>()
    /** The divider's colour, when not the default one. */
    var customBottomDividerColor: MNColor? = null
    /** The right button's text or icon, when set as such rather than by [primaryRightRes]. */
    var primaryRightText: String? = null
    @DrawableRes
    var primaryRightIconRes = 0

    /**
     * Null for an id never put in leftItems.
     */
    fun getLeftItem(id: String) = leftItems[id]
    /**
     * Clearing all three sources makes the button GONE on the next populate, whatever
     * isPrimaryRightVisible says.
     */
    fun removePrimaryRightItem() = apply { primaryRightRes = 0; primaryRightText = null; primaryRightIconRes = 0; onPrimaryRightClicked = null }
    /**
     * The text shows only while primaryRightRes is 0, since a resource label wins.
     */
    fun setPrimaryRightTextButton(text: String, onClick: MNConsumer<in TitleModel>?) = apply { primaryRightText = text; onPrimaryRightClicked = onClick }
    /**
     * The icon is drawn at the start of the right button, beside any text.
     */
    fun setPrimaryRightIcon(@DrawableRes res: Int, onClick: MNConsumer<in TitleModel>?) = apply { primaryRightIconRes = res; onPrimaryRightClicked = onClick }
}

class TitleComponent(model: TitleModel) : BaseComponent<TitleComponent, TitleModel>(model), LifecycleOwner {
    private val binding by AutoComponentViewBinding(this) { ComponentTitleBinding.bind(rootView) }

    override val layoutResource = R.layout.component_title

    override fun onInitializeLayout(view: View) {
        // Listeners read the model on each tap, so changed handlers apply without initializing the
        // layout again.
        binding.backImageView.setOnClickListener { model.onBackClicked?.run() }
        binding.titleTextView.setOnClickListener { model.onTitleClicked?.accept(model) }
        binding.primaryRightTextView.setOnClickListener { model.onPrimaryRightClicked?.accept(model) }
        binding.secondaryRightTextView.setOnClickListener { model.onSecondaryRightClicked?.accept(model) }
    }

    override fun onPopulateView() {
        // LinkedHashMap keeps insertion order, so the first rich item added with a title wins.
        // Items of other types are skipped.
        val rich = model.leftItems.values.filterIsInstance<RichGutterModel>().firstOrNull { it.title != null }
        // The super-title goes above the title: superTitle "News" and title "Today" give
        // "News\nToday", and a null superTitle leaves just the title.
        binding.titleTextView.text = rich?.let { listOfNotNull(it.superTitle?.get(context), it.title?.get(context)).joinToString("\n") }
            ?: model.title ?: model.mnTitle?.get(context) ?: if (model.titleRes != 0) resolveString(model.titleRes) else ""
        // DEFAULT: surface (white) bar; DEFAULT_LIGHT: fill (light grey) bar, both dark in dark mode; DEFAULT_DARK: dark bar; DEFAULT_TRANSPARENT: no bar, over dark content; THEME: the network's colour.
        val (background, foreground) = when (model.colorStyle) {
            TitleColorStyle.DEFAULT -> context.getColor(R.color.mn_surface) to context.getColor(R.color.mn_text_primary)
            TitleColorStyle.DEFAULT_LIGHT -> context.getColor(R.color.mn_fill) to context.getColor(R.color.mn_text_primary)
            TitleColorStyle.DEFAULT_DARK -> context.getColor(R.color.mn_grey_1) to context.getColor(R.color.mn_white)
            TitleColorStyle.DEFAULT_TRANSPARENT -> Color.TRANSPARENT to context.getColor(R.color.mn_white)
            // Read from the current network on each populate, so a network change shows on the
            // next one.
            TitleColorStyle.THEME -> Network.current().theme.buttonColor to context.getColor(R.color.mn_white)
        }
        rootView.setBackgroundColor(background)
        binding.titleTextView.setTextColor(foreground)
        binding.primaryRightTextView.setTextColor(foreground)
        binding.secondaryRightTextView.setTextColor(foreground)
        // The back arrow is tinted with the same foreground as the texts.
        binding.backImageView.imageTintList = ColorStateList.valueOf(foreground)
        // INVISIBLE rather than GONE keeps the arrow's space, so the title does not shift.
        binding.backImageView.visibility = if (model.onBackClicked == null) View.INVISIBLE else View.VISIBLE
        // A label resource, text or icon each counts as content; for example, a button with only
        // an icon set still shows.
        val hasRight = model.primaryRightRes != 0 || model.primaryRightText != null || model.primaryRightIconRes != 0
        binding.primaryRightTextView.visibility = if (!hasRight || !model.isPrimaryRightVisible) View.GONE else View.VISIBLE
        // With no resource, the text is set even when null, which clears any previous label.
        if (model.primaryRightRes != 0) binding.primaryRightTextView.setText(model.primaryRightRes) else binding.primaryRightTextView.text = model.primaryRightText
        // An icon resource of 0 removes any drawable.
        binding.primaryRightTextView.setCompoundDrawablesWithIntrinsicBounds(model.primaryRightIconRes, 0, 0, 0)
        binding.primaryRightTextView.isEnabled = model.isPrimaryRightEnabled
        binding.primaryRightTextView.alpha = if (model.isPrimaryRightEnabled) 1f else 0.5f
        binding.secondaryRightTextView.visibility = if (model.secondaryRightRes == 0 || !model.isSecondaryRightVisible) View.GONE else View.VISIBLE
        // Without a resource the text is left untouched, but the view is GONE in that case anyway.
        if (model.secondaryRightRes != 0) binding.secondaryRightTextView.setText(model.secondaryRightRes)
        binding.bottomDivider.visibility = if (model.hasBottomDivider) View.VISIBLE else View.GONE
        // Without a custom colour, the divider keeps its current background.
        model.customBottomDividerColor?.let { binding.bottomDivider.setBackgroundColor(it.get(context)) }
    }

    /** The lifecycle of the screen the title is shown in (its view's owner). */
    override val lifecycle: Lifecycle get() = rootView.findViewTreeLifecycleOwner()!!.lifecycle
}
