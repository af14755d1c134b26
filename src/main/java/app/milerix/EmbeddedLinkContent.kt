/*
 * Draws one part of an embedded link from a single model; the integer kind picks the part, and
 * invoking the composable draws it into the caller's EmbeddedLinkScope.
 */
package app.milerix

import androidx.compose.runtime.Composable
import com.syrino.android.ui.compose.components.milerix.EmbeddedLinkScope
import com.syrino.android.ui.compose.components.milerix.Subtitle
import com.syrino.android.ui.compose.components.milerix.Thumbnail
import com.syrino.android.ui.compose.components.milerix.Title
import com.syrino.android.ui.compose.components.milerix.internal.InternalEmbeddedLinkModel
import com.syrino.android.ui.compose.components.spacetag.SpaceTagComponent
import com.syrino.android.ui.compose.components.spacetag.SpaceTagStyleSmall

/** Content slots of an internal embedded link: thumbnail (0), title and subtitle (1), space tag (other). */
class EmbeddedLinkContent(
    private val model: InternalEmbeddedLinkModel,
    private val kind: Int,
) {
    /**
     * Any kind other than 0 and 1, such as 2 or -1, takes the else branch and draws the small
     * space tag.
     */
    @Composable
    operator fun invoke(scope: EmbeddedLinkScope) = when (kind) {
        0 -> scope.Thumbnail(model.thumbnailUrl)
        // Kind 1 emits the title first and then the subtitle, so both land in the scope in that
        // order.
        1 -> {
            scope.Title(model.title)
            scope.Subtitle(model.subtitle)
        }
        else -> SpaceTagComponent(model.spaceTagModel, SpaceTagStyleSmall())
    }
}
