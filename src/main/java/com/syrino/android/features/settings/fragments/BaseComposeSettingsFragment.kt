/*
 * Base for settings screens drawn in Compose, which put the shared title view, hosted through
 * AndroidView at full width, in the header; subclasses supply the body.
 */
package com.syrino.android.features.settings.fragments

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.syrino.android.app.navigation.bottom.containers.titleView
import com.syrino.android.ui.fragments.compose.FullComposeFragment

/** A settings screen drawn in Compose, under its [title]. */
abstract class BaseComposeSettingsFragment(@StringRes private val title: Int) : FullComposeFragment() {
    @Composable
    override fun Header() = TitleComponentSlot()

    @Composable
    fun TitleComponentSlot() {
        // Only the factory lambda reads title, so the view gets it once, when it is created.
        AndroidView({ titleView(title) }, Modifier.fillMaxWidth())
    }
}
