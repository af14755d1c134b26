package com.syrino.android.ui.fragments

import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.LegacyTextModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * An information screen: a special header in place of the title bar, hero components at the top
 * of the body, then titled white cards.
 */
open class BaseInfoFragment<T : BaseInfoFragment<T>> : FullComponentFragment() {
    private var heroCount = 0

    /** The lite version leaves the actions and management cards out. */
    open val isLiteVersion = false

    override fun onSetupComponents() {
        heroCount = 0
    }

    fun setSpecialHeaderComponent(component: BaseComponent<*, *>) = addHeaderComponent(component)

    /** Hero components stay above the rest of the body, in the order they are added. */
    fun addHeroComponent(component: BaseComponent<*, *>) = insertBodyComponent(heroCount++, component)

    fun addCardedComponent(@StringRes title: Int) = addCardedComponent(resolveString(title))

    /** Adds a white card headed by [title] (dark on it in dark mode too) and gives it back for its content. */
    fun addCardedComponent(title: String): ContainerComponent = ContainerComponent.createWhiteCard().apply {
        addChild(LegacyTextComponent(LegacyTextModel().setText(title).setTextAppearance(R.style.MNTypography_Heading16pt_Bold).apply { color = ifDarkLight(MNColor.grey_1, null) }))
        withTopMarginRes(R.dimen.spacing_medium).withDefaultHorizontalMargins()
        addBodyComponent(this)
    }
}
