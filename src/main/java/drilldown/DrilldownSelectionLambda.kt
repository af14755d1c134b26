package drilldown

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionModel
import com.syrino.android.ui.components.search.SearchComponent

/** The search field of a drilldown list, as the content of its first lazy list item. */
class DrilldownSelectionLambda(private val model: DrilldownSelectionModel) : Function3<LazyItemScope, Composer, Int, Unit> {
    private val content: @Composable (LazyItemScope) -> Unit = { SearchComponent(model.search, Modifier.padding(16.dp)) }

    // Compiled, composable content with a parameter is a composable lambda of it, the composer and the change flags.
    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        (content as ComposableLambda).invoke(scope, composer, changed)
    }
}
