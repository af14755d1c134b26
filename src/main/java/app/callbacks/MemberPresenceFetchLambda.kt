package app.callbacks

import com.syrino.android.data.models.people.MemberPresence

/**
 * Fetches more entries for the given [presence] and returns the result.
 */
class MemberPresenceFetchLambda(private val presence: MemberPresence) : suspend () -> Any? {
    /**
     * Returns whatever fetchMore produces, unchanged.
     */
    override suspend fun invoke(): Any? {
        return this.presence.fetchMore()
    }
}
