/*
 * Lays out a row with an optional left icon or avatar, a title and an optional right icon, plus
 * three spinners, of which at most one shows while busy. onPopulateView sets every view from the
 * model on each call. Icons with resource 0 are hidden, the spinner alignment picks which spinner
 * shows and what it replaces, and a disabled row is dimmed. The click listener is set once and
 * checks busy and enabled at click time.
 */
package com.syrino.android.ui.components

import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import coil.load
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.ComponentLinkBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A tappable row: left icon or avatar, title, right icon. While busy a spinner stands in for an icon. */
class LinkModel : BaseComponentModel<LinkModel>() {
    var title: CharSequence? = null
    @StringRes
    var titleRes = 0
    @DrawableRes
    var leftIconRes = 0
    @DrawableRes
    var rightIconRes = 0
    var leftAvatarUrl: String? = null
    /** Size step of the left avatar: 0 small, 1 medium, 2 large. */
    var avatarSize = 0
    /** Where the busy spinner shows: 0 left, 1 centre, 2 right. */
    var spinnerAlignmentStyle = 0
    var onClickHandler: MNConsumer<in LinkModel>? = null
    /** The title's colour; unset, the theme's. */
    var titleColor: MNColor? = null

    fun setTitle(text: String?) = apply { title = text }
    /**
     * Clears title, which otherwise wins over titleRes.
     */
    fun setTitle(@StringRes res: Int) = apply { titleRes = res; title = null }
    fun setAvatarSize(size: Int) = apply { avatarSize = size }
    /**
     * The person icon is set as well, so the left view is shown and holds that icon until Coil
     * loads the URL over it.
     */
    fun setLeftAvatarUrl(url: String?) = apply { leftAvatarUrl = url; leftIconRes = R.drawable.ic_multiperson }
    fun setLeftIconPerson() = apply { leftIconRes = R.drawable.ic_multiperson }
    fun setLeftIconLink() = apply { leftIconRes = R.drawable.ic_link }
    fun setLeftIconLocation() = apply { leftIconRes = R.drawable.ic_location }
    fun setLeftIconSettings() = apply { leftIconRes = R.drawable.ic_settings }
    fun setRightIconChevronForward() = apply { rightIconRes = R.drawable.ic_arrow_right }
    fun setSpinnerAlignmentStyle(style: Int) = apply { spinnerAlignmentStyle = style }
    fun setOnClickHandler(handler: MNConsumer<in LinkModel>?) = apply { onClickHandler = handler }
}

class LinkComponent(model: LinkModel) : BaseComponent<LinkComponent, LinkModel>(model) {
    private val binding by AutoComponentViewBinding(this) { ComponentLinkBinding.bind(rootView) }

    override val layoutResource = R.layout.component_link

    override fun onInitializeLayout(view: View) {
        // Busy or disabled rows take taps without calling the handler.
        view.setOnClickListener { if (!model.isBusy && model.isEnabled) model.onClickHandler?.accept(model) }
    }

    override fun onPopulateView() {
        val busy = model.isBusy
        binding.titleTextView.text = model.title ?: if (model.titleRes != 0) resolveString(model.titleRes) else ""
        model.titleColor?.let { binding.titleTextView.setTextColor(it.get(context)) }
        // avatarSize is clamped to 0..2 before indexing, so 5 picks m6 and -1 picks m3; the size
        // applies to the left view whether it holds an icon or an avatar.
        val avatarPx = resolveDimen(listOf(R.dimen.m3, R.dimen.m4_5, R.dimen.m6)[model.avatarSize.coerceIn(0, 2)])
        binding.leftIconImageView.layoutParams.apply { width = avatarPx; height = avatarPx }
        // With the spinner on the left, the left icon is gone so the spinner takes its place;
        // alignment 2 does the same on the right.
        showIcon(binding.leftIconImageView, model.leftIconRes, busy && model.spinnerAlignmentStyle == 0)
        // Runs after setImageResource, so the loaded avatar replaces the icon when it arrives.
        if (!model.leftAvatarUrl.isNullOrEmpty()) binding.leftIconImageView.load(model.leftAvatarUrl)
        showIcon(binding.rightIconImageView, model.rightIconRes, busy && model.spinnerAlignmentStyle == 2)
        binding.leftSpinnerView.visibility = if (busy && model.spinnerAlignmentStyle == 0) View.VISIBLE else View.GONE
        binding.centerSpinnerView.visibility = if (busy && model.spinnerAlignmentStyle == 1) View.VISIBLE else View.GONE
        binding.rightSpinnerView.visibility = if (busy && model.spinnerAlignmentStyle == 2) View.VISIBLE else View.GONE
        // INVISIBLE rather than GONE keeps the title's space, so the row does not change size
        // while the centre spinner shows.
        binding.titleTextView.visibility = if (busy && model.spinnerAlignmentStyle == 1) View.INVISIBLE else View.VISIBLE
        rootView.isEnabled = model.isEnabled
        rootView.alpha = if (model.isEnabled) 1f else 0.5f
    }

    private fun showIcon(view: ImageView, @DrawableRes res: Int, hidden: Boolean) {
        // A resource of 0 hides the view and leaves its old image in place.
        view.visibility = if (res == 0 || hidden) View.GONE else View.VISIBLE
        if (res != 0) view.setImageResource(res)
    }
}
