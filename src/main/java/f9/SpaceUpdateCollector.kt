/*
 * On every space update, rechecks welcome checklist visibility; the space value itself is never
 * read.
 */
package f9

import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.bottom.MainFragment

class SpaceUpdateCollector(private val fragment: MainFragment) {

    suspend operator fun invoke(space: Space) {
        fragment.updateWelcomeChecklistVisibility()
    }
}
