package app.navigation

import android.view.View
import androidx.navigation.NavController
import androidx.navigation.Navigation

/** Returns the [NavController] attached to a view, or null. */
object NavControllerLookup : (View) -> NavController? {
    /**
     * Null when neither the view nor any of its ancestors has a controller attached.
     */
    override fun invoke(view: View): NavController? = runCatching { Navigation.findNavController(view) }.getOrNull()
}
