/*
 * Title-bar gutter items, each tying one gutter model to its layout resource on BaseComponent,
 * which inflates the layout, runs onInitializeLayout once and runs onPopulateView again whenever
 * the model is marked dirty. Only the button, rich and toggle items override these hooks. They
 * reach their views through a binding held by AutoComponentViewBinding, which remakes it whenever
 * the component's rootView is a different view. The other items only inflate their layout.
 */
package com.syrino.android.ui.components.subcomponent.title

import app.deferred.DeferredInvoker
import android.view.View
import app.ui.clicks.ComponentClickListener
import coil.load
import com.syrino.android.R
import com.syrino.android.databinding.TitleGutterButtonBinding
import com.syrino.android.databinding.TitleGutterRichBinding
import com.syrino.android.databinding.TitleGutterToggleBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

// The items a title bar shows beside its title; each binds its layout through DeferredInvoker.

class AvatarGutterItem(model: AvatarGutterModel = AvatarGutterModel()) : BaseComponent<AvatarGutterItem, AvatarGutterModel>(model) {
    override val layoutResource = R.layout.title_gutter_avatar
}

class BadgeGutterItem(model: BadgeGutterModel = BadgeGutterModel()) : BaseComponent<BadgeGutterItem, BadgeGutterModel>(model) {
    override val layoutResource = R.layout.title_gutter_badge
}

/** Shows a progress wheel in place of its button while the model is busy. */
class ButtonGutterItem(model: ButtonGutterModel = ButtonGutterModel()) : BaseComponent<ButtonGutterItem, ButtonGutterModel>(model) {
    /**
     * The binding reads rootView, a lateinit set by createView, so it can be used only from then
     * on, as in onPopulateView.
     */
    val binding by AutoComponentViewBinding(this) { DeferredInvoker(this, 17).invoke() as TitleGutterButtonBinding }
    override val layoutResource = R.layout.title_gutter_button

    override fun onPopulateView() {
        // INVISIBLE, not GONE, so the button keeps its space while the progress wheel shows; the
        // wheel is GONE when idle and takes no space.
        binding.actionButton.visibility = if (model.isBusy) View.INVISIBLE else View.VISIBLE
        binding.actionButton.isEnabled = model.isEnabled
        binding.progressBar.visibility = if (model.isBusy) View.VISIBLE else View.GONE
    }
}

class IconGutterItem(model: IconGutterModel = IconGutterModel()) : BaseComponent<IconGutterItem, IconGutterModel>(model) {
    override val layoutResource = R.layout.title_gutter_icon
}

class PersonGutterItem(model: PersonGutterModel = PersonGutterModel()) : BaseComponent<PersonGutterItem, PersonGutterModel>(model) {
    override val layoutResource = R.layout.title_gutter_person
}

class RichGutterItem(model: RichGutterModel = RichGutterModel()) : BaseComponent<RichGutterItem, RichGutterModel>(model) {
    val binding by AutoComponentViewBinding(this) { DeferredInvoker(this, 20).invoke() as TitleGutterRichBinding }
    override val layoutResource = R.layout.title_gutter_rich

    override fun onPopulateView() {
        binding.superTitleTextView.text = model.superTitle?.get(context)
        binding.titleTextView.text = model.title?.get(context)
        // With a null or empty URL the image view is hidden and nothing is loaded, so an image it
        // held from an earlier populate stays in it, unseen.
        binding.avatarImageView.visibility = if (model.avatarUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!model.avatarUrl.isNullOrEmpty()) binding.avatarImageView.load(model.avatarUrl)
    }
}

class TextGutterItem(model: TextGutterModel = TextGutterModel()) : BaseComponent<TextGutterItem, TextGutterModel>(model) {
    override val layoutResource = R.layout.title_gutter_text
}

class ToggleGutterItem(model: ToggleGutterModel = ToggleGutterModel()) : BaseComponent<ToggleGutterItem, ToggleGutterModel>(model) {
    val binding by AutoComponentViewBinding(this) { DeferredInvoker(this, 22).invoke() as TitleGutterToggleBinding }
    override val layoutResource = R.layout.title_gutter_toggle

    override fun onInitializeLayout(view: View) {
        // The listener is set here because this runs once per created view, while onPopulateView
        // runs on every markDirty.
        binding.toggleSwitch.setOnClickListener(ComponentClickListener(this, ComponentClickListener.TYPE_ON_TOGGLE))
    }

    override fun onPopulateView() {
        // Set from the model on each populate, so after signalToggle flips isOn and calls
        // markDirty the switch follows it.
        binding.toggleSwitch.isChecked = model.isOn
        binding.toggleSwitch.isEnabled = model.isEnabled
    }
}
