package com.syrino.android.app.models.spaces.features.api

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.PostData
import com.syrino.android.features.feed.models.PostCard

/** A space's course: its table of contents of [T] items. */
class Course<T> : Feature() {
    var items: List<T> = ArrayList()

    /**
     * Loads lesson [postId] (of kind [promptType], a plain post when none) and hands its card to [onLoaded]; without
     * [onLoaded] the lesson opens. A failed load goes to [onError].
     */
    @JvmOverloads
    fun handleCourseworkNavigation(postId: Long, promptType: String?, onLoaded: MNConsumer<PostCard>? = null, onError: MNConsumer<CommandError>? = null) =
        NetworkPresenter.get(this, "posts/$postId", PostData::class.java, MNConsumer<PostData> { data ->
            val card = PostCard(FeedData(data.id, promptType ?: "post", data))
            if (onLoaded != null) onLoaded.accept(card) else card.openPost()
        }, onError)

    /** Ids of the lessons the member has completed, once [fetchSupplementalCourseData] has loaded them. */
    var completedPostIds: List<Long> = ArrayList()

    /** Loads what the space's own data leaves out of its course (the member's completed lessons) from course [id]; then [onLoaded], or [onError]. */
    fun fetchSupplementalCourseData(owner: Any?, onLoaded: MNAction?, onError: MNConsumer<in CommandError>?) =
        NetworkPresenter.get(owner, "courses/$id", Course::class.java, MNConsumer<Course<*>> {
            completedPostIds = it.completedPostIds
            onLoaded?.run()
        }, onError)

    companion object {
        @JvmField
        val EMPTY = Course<Any?>()
    }
}

/** An event of a space's events feature: the app's event record. */
typealias Event = com.syrino.android.data.models.Event
