package app.navigation

import android.view.View

/** Returns a view's parent when that parent is a [View], else null. */
object ParentViewLookup : (View) -> View? {
    override fun invoke(v: View): View? = v.parent as? View
}
