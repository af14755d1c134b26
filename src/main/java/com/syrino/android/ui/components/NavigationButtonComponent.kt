/*
 * Builds a navigation row from NavigationButtonModel. The model's fluent setters fill the title,
 * subtitle, icon, analytics and handler fields. onPopulateView resolves each text from its direct
 * value first and its string resource second. It then sets the icon, the badge colours, the
 * chevron or spinner, and the enabled state. The click listener is installed in onInitializeLayout
 * and reads the model at tap time, so isBusy and isEnabled at the moment of the tap decide whether
 * the event is logged and the handler called.
 */
package com.syrino.android.ui.components

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.ComponentNavigationButtonBinding
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A row that leads somewhere: icon, title, subtitle and a chevron, or a spinner while busy. */
class NavigationButtonModel : BaseComponentModel<NavigationButtonModel>() {
    var title: CharSequence? = null
    @StringRes
    var titleRes = 0
    var subtitle: CharSequence? = null
    @StringRes
    var subtitleRes = 0
    @DrawableRes
    var iconRes = 0
    /** Gets the row's view, its component, this model and the model's data tag. */
    /** Logged on each click that reaches the handler. */
    @set:JvmName("updateClickAnalyticsEventModel")
    var clickAnalyticsEventModel: ClickAnalyticsEventModel? = null
    var onClickHandler: ((View, NavigationButtonComponent, NavigationButtonModel, Any?) -> Unit)? = null

    /**
     * Giving a resource clears title, because onPopulateView prefers a non-null title over
     * titleRes. The text setter leaves titleRes as it is, and the text wins while it is non-null.
     */
    fun setTitle(@StringRes res: Int) = apply { titleRes = res; title = null }
    fun setTitle(text: CharSequence?) = apply { title = text }
    /**
     * Same precedence as the title: a non-null subtitle beats subtitleRes.
     */
    fun setSubtitle(@StringRes res: Int) = apply { subtitleRes = res; subtitle = null }
    fun setSubtitle(text: CharSequence?) = apply { subtitle = text }
    fun setIcon(@DrawableRes res: Int) = apply { iconRes = res }
    fun setClickAnalyticsEventModel(event: ClickAnalyticsEventModel?) = apply { clickAnalyticsEventModel = event }
    /**
     * Adapts the one-argument consumer to the four-argument handler, passing it only the model and
     * dropping the view, component and data tag. A null consumer clears the handler.
     */
    fun setOnClickHandler(handler: MNConsumer<in NavigationButtonModel>?) =
        apply { onClickHandler = handler?.let { { _, _, model, _ -> it.accept(model) } } }
    /** An icon badge shows in the icon's place, tinted on its own background. */
    var badge: BadgeModel? = null
        set(value) { field = value; iconRes = value?.iconRes ?: 0 }
    /** The title's and subtitle's colours; unset, the theme's. */
    var textColors: Pair<MNColor, MNColor>? = null
}

class NavigationButtonComponent(model: NavigationButtonModel) : BaseComponent<NavigationButtonComponent, NavigationButtonModel>(model) {
    companion object {
        /**
         * Builds a row from a title and an icon, with no subtitle and no click handler.
         */
        @JvmStatic
        fun forStatus(title: String, @DrawableRes icon: Int) =
            NavigationButtonComponent(NavigationButtonModel().setTitle(title).setIcon(icon))

        /** A row of the invite screen's options (title and subtitle, dark on its white card in dark mode too), padded for a card. */
        @JvmStatic
        fun forInvite() = NavigationButtonComponent(NavigationButtonModel().apply { textColors = ifDarkLight(MNColor.grey_1 to MNColor.grey_3, null) })
            .withVerticalPaddingRes(R.dimen.invite_item_margin)
    }

    private val binding by AutoComponentViewBinding(this) { ComponentNavigationButtonBinding.bind(rootView) }

    override val layoutResource = R.layout.component_navigation_button

    override fun onInitializeLayout(view: View) {
        view.setOnClickListener { 
            // A busy or disabled row ignores the tap: no analytics event is logged and no handler
            // is called.
            if (!model.isBusy && model.isEnabled) {
                model.clickAnalyticsEventModel?.logEvent()
                model.onClickHandler?.invoke(view, this, model, model.dataTag)
            }
        }
    }

    override fun onPopulateView() {
        // Order of choice: title, else titleRes when non-zero, else an empty text. For example, a
        // null title with titleRes 0 gives a blank title.
        binding.titleTextView.text = model.title ?: if (model.titleRes != 0) resolveString(model.titleRes) else ""
        val subtitle = model.subtitle ?: if (model.subtitleRes != 0) resolveString(model.subtitleRes) else null
        binding.subtitleTextView.text = subtitle
        // The subtitle is hidden when neither source gives text, and also when the text given is
        // empty.
        binding.subtitleTextView.visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Without textColors, the views keep the colours they already have; nothing is reset here.
        model.textColors?.let { (title, sub) -> binding.titleTextView.setTextColor(title.get(context)); binding.subtitleTextView.setTextColor(sub.get(context)) }
        binding.iconImageView.visibility = if (model.iconRes == 0) View.GONE else View.VISIBLE
        // With iconRes 0 the image is hidden and no drawable is set.
        if (model.iconRes != 0) binding.iconImageView.setImageResource(model.iconRes)
        // Badge tint and background are applied only when the badge carries them.
        model.badge?.tint?.let { binding.iconImageView.setColorFilter(it.get(context)) }
        model.badge?.background?.let { binding.iconImageView.setBackgroundColor(it.get(context)) }
        // The chevron and the spinner swap places: busy shows the spinner, otherwise the chevron
        // shows.
        binding.chevronImageView.visibility = if (model.isBusy) View.GONE else View.VISIBLE
        binding.spinnerView.visibility = if (model.isBusy) View.VISIBLE else View.GONE
        rootView.isEnabled = model.isEnabled
    }
}
