package promocard

import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel
import com.syrino.android.features.drawer.pages.SideEffect

// Follow-up actions; the index picks which. 21: once the drawer has closed, its view model asks
// for the next side effect (the network details dialog).
class ProfileErrorAction(private val target: Any?, private val owner: Any?, private val index: Int) : () -> Unit {
    override fun invoke() {
        when (index) {
            21 -> (owner as NavigationDrawerViewModel).sideEffect.value = target as SideEffect
            else -> throw IllegalArgumentException("ProfileErrorAction($index)")
        }
    }
}
