package com.syrino.android.features.settings.fragments

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import app.images.DeferredValue
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.models.User
import com.syrino.android.features.settings.components.SettingsLabelComponent
import com.syrino.android.features.settings.components.SettingsLabelModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.LegacyTextModel
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.todo.base.IndexedAction
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** A settings screen: a title bar, then sections, labelled values, texts and buttons, in order. */
open class BaseSettingsFragment<T : BaseSettingsFragment<T>> : FullComponentFragment() {
    val titleComponent by lazy { DeferredValue(this, 6)() as TitleComponent }

    override fun onSetupComponents() {
        titleComponent.model.onTitleClicked = MNConsumer { onTitleTextClicked() }
        titleComponent.attachToFragment(this)
        withBodyMarginsRes(R.dimen.horizontal_padding, null, R.dimen.horizontal_padding, R.dimen.spacing_large)
        onSetupContainer()
    }

    /** Before the body is set up: what the screen's container needs (its margins, list layout ...); the default does nothing. */
    open fun onSetupContainer() {}

    /** Once the screen is shown with its components; the default does nothing. */
    open fun onRender() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onRender()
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
    fun addLabeledText(@StringRes label: Int, @StringRes value: Int) = addLabeledText(resolveString(label), resolveString(value))
    fun addLabeledText(@StringRes label: Int, value: MNString) = addLabeledText(resolveString(label), value.get(this))
    fun addLabeledText(label: MNString, value: MNString, style: SettingsLabelComponent.Style?) = addLabeledText(label.get(this), value.get(this), style)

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

    /** A row that leads somewhere. */
    fun addButton(title: MNString, onClickHandler: MNConsumer<in NavigationButtonModel>) =
        add(NavigationButtonComponent(NavigationButtonModel().setTitle(title.get(this)).setOnClickHandler(onClickHandler)))

    /** Under the title: what the bundle's current plan costs. */
    fun setPriceSummary(bundle: PurchasedBundleData) = addText(bundle.plan.buildPriceAmountWithIntervalText())

    /**
     * A warning while a subscription is past due: the given bundle's, or else any of the member's
     * (the user flag). Null when nothing is past due.
     */
    @JvmOverloads
    fun addPastDueSubscriptionWarningBoxIfNecessary(fragment: Fragment, bundle: PurchasedBundleData? = null): LegacyTextComponent? {
        val pastDue = bundle?.subscription?.isPastDue ?: User.current().isPastDueSubscriptionApple
        // A tap manages the subscription: Apple's page, else the billing details (IndexedAction 6).
        return if (pastDue) addText(fragment.getString(R.string.settings_past_due_warning)).also { it.model.setOnClickHandler { IndexedAction(6).run() }.markDirty() } else null
    }

    /** Tells that the bundle was imported from elsewhere and is billed there. */
    fun addImportedBundlesWarningBox() = addText(resolveString(R.string.settings_imported_bundle_warning))

    /** After a failed plan change: reloads the member, whose current plan it carries. */
    fun updateCurrentPlan() = User.current().refresh(forceRefresh = true)

    private fun <C : com.syrino.android.ui.components.todo.base.BaseComponent<*, *>> add(component: C) = component.also { addBodyComponent(it) }
}
