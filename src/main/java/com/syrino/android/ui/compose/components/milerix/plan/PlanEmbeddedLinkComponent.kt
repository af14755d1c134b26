package com.syrino.android.ui.compose.components.milerix.plan

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import com.syrino.android.ui.compose.components.milerix.EmbeddedLinkScope
import com.syrino.android.ui.compose.components.milerix.Subtitle
import com.syrino.android.ui.compose.components.milerix.Title

/** A link to a plan: its name and what it costs. */
data class PlanEmbeddedLinkModel(val title: String, val subtitle: String)

/** The plan link's texts: the name, the price below it. */
@Composable
fun PlanEmbeddedLinkContent(model: PlanEmbeddedLinkModel) {
    Column {
        EmbeddedLinkScope.Title(model.title)
        EmbeddedLinkScope.Subtitle(model.subtitle)
    }
}
