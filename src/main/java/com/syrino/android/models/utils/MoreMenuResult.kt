package com.syrino.android.models.utils

/** The choice made in a post's more-menu (the menu action's code). */
class MoreMenuResult private constructor(val menuAction: Int) {
    companion object {
        @JvmStatic
        fun create(menuAction: Int) = MoreMenuResult(menuAction)
    }
}
