package com.syrino.android.features.settings.fragments

import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.settings.components.SettingsLabelComponent
import com.syrino.android.features.settings.components.SettingsLabelModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.LegacyTextModel
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** A settings screen: a title bar, then sections, labelled values, texts and buttons, in order. */
open class BaseSettingsFragment<T : BaseSettingsFragment<T>> : FullComponentFragment() {
    override fun onSetupComponents() {
        titleComponent.model.onTitleClicked = MNConsumer { onTitleTextClicked() }
        titleComponent.attachToFragment(this)
        withBodyMarginsRes(R.dimen.horizontal_padding, null, R.dimen.horizontal_padding, R.dimen.spacing_large)
    }

    /** A tap on the title; the default does nothing. */
    open fun onTitleTextClicked() {}

    fun setTitle(@StringRes res: Int) = titleComponent.model.setTitle(res).markDirty()
    fun setTitle(title: String) = titleComponent.model.setTitle(title).markDirty()

    fun addSection(@StringRes res: Int) = add(LegacyTextComponent(LegacyTextModel().setText(res)
        .setTextAppearance(R.style.MNTypography_Heading16pt_Bold)).withTopMarginRes(R.dimen.spacing_large))

    fun addText(text: String) = add(LegacyTextComponent(LegacyTextModel().setText(text)))

    fun addTextWithLinkHandler(@StringRes res: Int, handler: MNBiConsumer<in LegacyTextComponent, Any?>) =
        add(LegacyTextComponent(LegacyTextModel().setText(res)).also { it.linkClickHandler = handler })

    @JvmOverloads
    fun addLabeledText(label: String, value: String, style: SettingsLabelComponent.Style? = null) =
        add(SettingsLabelComponent(SettingsLabelModel(label, value, style)).withTopMarginRes(R.dimen.spacing_medium))

    fun addLabeledText(@StringRes label: Int, value: String) = addLabeledText(resolveString(label), value)

    fun addLabeledButton(@StringRes label: Int, value: String, handler: MNConsumer<in NavigationButtonModel>) =
        add(NavigationButtonComponent(NavigationButtonModel().setTitle(label).setSubtitle(value).setOnClickHandler(handler)))

    fun addSimpleButton(isWarning: Boolean, @StringRes title: Int, handler: MNConsumer<in LegacyButtonModel>) =
        addSimpleButton(isWarning, resolveString(title), handler)

    fun addSimpleButton(isWarning: Boolean, title: String, handler: MNConsumer<in LegacyButtonModel>) = add(
        LegacyButtonComponent(LegacyButtonModel().setTitle(title).setOnClickHandler(handler).apply { this.isWarning = isWarning }))

    /** A button drawn as grey text. */
    fun addSimpleGrey3TextButton(title: String, handler: MNConsumer<in LegacyButtonModel>) = add(
        LegacyButtonComponent(LegacyButtonModel().setTitle(title).setOnClickHandler(handler).apply { isTextOnly = true }))

    fun addDivider() = add(DividerComponent.separator())
    fun addSpacer() = add(DividerComponent.spaceDivider40dp())

    private fun <C : com.syrino.android.ui.components.todo.base.BaseComponent<*, *>> add(component: C) = component.also { addBodyComponent(it) }
}
