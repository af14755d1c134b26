package com.syrino.android.ui.utils

import android.view.View

/** Shows and hides groups of views. */
object ViewHelper {

    @JvmStatic
    fun showViews(vararg views: View) = toggleViews(true, *views)

    /** Shows [views] when [show], else hides them (gone). */
    @JvmStatic
    fun toggleViews(show: Boolean, vararg views: View) = views.forEach { it.visibility = if (show) View.VISIBLE else View.GONE }
}
