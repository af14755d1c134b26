package app.navigation

import androidx.navigation.NavOptionsBuilder

/** [NavOptionsBuilder] callback that enables single-top launching. */
object SingleTopNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        // Navigating to the destination already on top reuses it instead of stacking a copy.
        builder.launchSingleTop = true
    }
}
