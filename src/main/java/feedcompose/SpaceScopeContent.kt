package feedcompose

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import com.syrino.android.app.scope.MNSpaceScope

/** The name of the scope's space, as composable content of the scope. */
class SpaceScopeContent : Function3<MNSpaceScope, Composer, Int, Unit> {
    private val content: @Composable (MNSpaceScope) -> Unit = { Text(it.space.name) }

    // Compiled, composable content with a parameter is a composable lambda of it, the composer and the change flags.
    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun invoke(scope: MNSpaceScope, composer: Composer, changed: Int) {
        (content as ComposableLambda).invoke(scope, composer, changed)
    }

    companion object {
        @JvmField
        val INSTANCE = SpaceScopeContent()
    }
}

/** The subtitle of the scope's space, shown below its name. */
class SpaceScopeExtraContent : Function3<MNSpaceScope, Composer, Int, Unit> {
    private val content: @Composable (MNSpaceScope) -> Unit = { Text(it.space.subtitle) }

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun invoke(scope: MNSpaceScope, composer: Composer, changed: Int) {
        (content as ComposableLambda).invoke(scope, composer, changed)
    }

    companion object {
        @JvmField
        val INSTANCE = SpaceScopeExtraContent()
    }
}
