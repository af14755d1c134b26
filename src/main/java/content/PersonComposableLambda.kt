package content

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import com.syrino.android.data.models.Person
import com.syrino.android.extensions.toMNString
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.compose.components.chip.ChipComponent
import com.syrino.android.ui.compose.components.chip.ChipModel
import com.syrino.android.ui.compose.components.chip.ChipSize

/** Row content on [person]'s profile; [kind] 17: their personal links, one chip each that opens the link. */
@OptIn(ExperimentalLayoutApi::class)
class PersonComposableLambda(private val person: Person, private val kind: Int) : Function3<FlowRowScope, Composer, Int, Unit> {
    private val content: @Composable FlowRowScope.() -> Unit = {
        person.personalLinks.forEach { link ->
            ChipComponent(ChipModel(ChipSize.Large, link.toMNString()), onClick = { UrlUtil.handleUrl(link) })
        }
    }

    // Compiled, composable content is a ComposableLambda: a function of its receiver, the composer and the change flags.
    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun invoke(p1: FlowRowScope, composer: Composer, changed: Int) { (content as ComposableLambda).invoke(p1, composer, changed) }
}
