package com.syrino.android.ui.compose.components.milerix.internal

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.milerix.EmbeddedLinkContent
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.milerix.EmbeddedLinkScope
import com.syrino.android.ui.compose.components.spacetag.SpaceTagModel

/** A link to content inside the network: its picture, title, subtitle and the space it is in. */
data class InternalEmbeddedLinkModel(
    val thumbnailUrl: String?,
    val title: String,
    val subtitle: String,
    val spaceTagModel: SpaceTagModel,
)

/** The card: a bordered row of the thumbnail and, beside it, the content. */
@Composable
fun InternalEmbeddedLinkLayout(scope: EmbeddedLinkScope, model: InternalEmbeddedLinkModel) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, MNTheme.colors.border, RoundedCornerShape(8.dp))
            .padding(MNTheme.spaces.spacing100),
        horizontalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing100),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        EmbeddedLinkContent(model, 0)(scope)
        Column(Modifier.weight(1f)) { InternalEmbeddedLinkContent(scope, model) }
    }
}

/** Title and subtitle, then the space tag below them. */
@Composable
fun InternalEmbeddedLinkContent(scope: EmbeddedLinkScope, model: InternalEmbeddedLinkModel) {
    Column(verticalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing100)) {
        Column { EmbeddedLinkContent(model, 1)(scope) }
        EmbeddedLinkContent(model, 2)(scope)
    }
}
