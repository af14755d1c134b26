/*
 * Makes the wrapper callable; each call returns presence.fetchMore()'s result.
 */
package app.callbacks

import com.syrino.android.data.models.people.LiveSpacePresence

class LiveSpacePresenceFetch(val presence: LiveSpacePresence) {
   suspend operator fun invoke() = presence.fetchMore()
}
