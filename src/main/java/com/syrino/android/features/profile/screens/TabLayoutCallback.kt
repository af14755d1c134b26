package com.syrino.android.features.profile.screens

import android.content.Context
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import com.syrino.android.app.navigation.bottom.BottomNavigationTab

/** Kind 8: a bottom tab has been laid out: where it is drawn in the window is kept on the tab. */
class TabLayoutCallback(
    private val tab: BottomNavigationTab,
    private val context: Context,
    private val kind: Int,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        when (kind) {
            8 -> tab.layoutBounds = coordinates.boundsInWindow()
        }
    }
}
