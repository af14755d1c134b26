package feedcompose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.scope.MNSpaceScope
import com.syrino.android.features.feed.shared.ComposableSingletons

/**
 * The feed card of [space] as composable content taking no parameter: its name and subtitle (the feed's shared
 * space-scope lambdas), and whether the user is a member ([kind] 0) or not (1).
 */
class SolmeBexCardContent(private val space: SolmeBex, private val kind: Int) : Function3<Unit, Composer, Int, Unit> {
    private val content: @Composable () -> Unit = {
        Column(Modifier.fillMaxWidth().padding(16.dp)) {
            val scope = MNSpaceScope(space)
            ComposableSingletons.FeedBinderKt.lambda_1(scope, currentComposer, 0)
            ComposableSingletons.FeedBinderKt.lambda_2(scope, currentComposer, 0)
            Text(stringResource(if (kind == 0) R.string.feed_space_member else R.string.feed_space_non_member))
        }
    }

    // Compiled, composable content is a function of the composer and the change flags.
    @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
    override fun invoke(p1: Unit, composer: Composer, changed: Int) = (content as (Composer, Int) -> Unit)(composer, changed)
}
