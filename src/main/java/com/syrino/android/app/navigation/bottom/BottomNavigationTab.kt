package com.syrino.android.app.navigation.bottom

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Rect
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.bottom.containers.ContainerFragment
import kotlin.reflect.KClass

/**
 * A tab of the main screen's bottom bar: its container, icon (a URL or a tinted drawable), badge and
 * what selecting and reselecting it do. Selection is state, so the bar redraws when it changes.
 */
abstract class BottomNavigationTab {

    abstract val tabId: Int
    abstract val fragmentCreator: () -> ContainerFragment
    abstract val containerClass: KClass<out ContainerFragment>
    open val iconSizeResId: Int = R.dimen.bottom_navigation_main_icon_size
    abstract val contentDescription: MNString
    abstract val indicatorStyle: IndicatorStyle
    abstract val showCoachmark: Boolean

    private var selectedState by mutableStateOf(false)
    open var isSelected: Boolean
        get() = selectedState
        set(value) {
            selectedState = value
        }

    open val onTabSelected: MNAction = MNAction {}
    open val onTabReselected: MNAction = MNAction {}
    open val shouldTabBeSelected: Boolean = true

    open val iconUrl: String = ""
    open val iconDrawableResId: Int = 0
    open val iconDrawableColor: MNColor
        get() = MNColor.fromColorRes(if (isSelected) R.color.mnPrimary else R.color.solid_grey_dark)
    val hasIconUrl: Boolean get() = iconUrl.isNotEmpty()
    val hasDrawableResId: Boolean get() = iconDrawableResId != 0

    /** Set by [rerenderView]; the bottom bar reads it, so the tab is drawn again, and clears it as it draws. */
    var pendingRerender by mutableStateOf(false)

    fun rerenderView() {
        pendingRerender = true
    }

    /** The tab becomes the selected one (a tab that shouldn't be selected stays unselected) and runs its action. */
    fun onTabSelected() {
        isSelected = shouldTabBeSelected
        onTabSelected.run()
    }

    open fun onTabUnselected() {
        isSelected = false
    }

    sealed class IndicatorStyle {
        class COUNT(val count: Int) : IndicatorStyle()
        object NONE : IndicatorStyle()
    }

    /** Where the tab was last drawn in the window, once laid out. */
    var layoutBounds: Rect? = null
}
