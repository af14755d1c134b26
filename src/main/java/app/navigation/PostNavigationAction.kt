package app.navigation

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.feed.navigation.PostNavigationBuilder
import java.io.Serializable

/** Opens the post that [builder] has been given. */
class PostNavigationAction(val builder: PostNavigationBuilder) : MNAction, Serializable {
    override fun runThrows() {
        builder.go()
    }
}
