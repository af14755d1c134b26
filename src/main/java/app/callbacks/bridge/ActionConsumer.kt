/*
 * Runs a stored action whenever a value arrives, using caseIndex to pick any work done on the
 * value first. Most indices, including any not listed, ignore the value and just run the action.
 * Index 14 only checks the value's type, and index 23 copies saved post ids onto the current user.
 * In both of those branches a value of the wrong type throws before the action runs.
 */
package app.callbacks.bridge

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.SavedPostsData
import com.syrino.android.data.models.User
import java.io.Serializable

/**
 * Consumer that runs [action] once a value arrives; [caseIndex] selects any extra handling of the value.
 */
class ActionConsumer(val caseIndex: Int, val action: MNAction) : MNConsumer<Any?>, Serializable {

    /**
     * Every branch ends by running the action once, so the branches differ only in what happens to
     * the value beforehand.
     */
    override fun acceptThrows(value: Any?) {
        when (caseIndex) {
            0 ->
                action.run()
            1 ->
                action.run()
            2 ->
                action.run()
            3 ->
                action.run()
            4 ->
                action.run()
            5 ->
                action.run()
            6 ->
                action.run()
            7 ->
                action.run()
            8 ->
                action.run()
            9 ->
                action.run()
            10 ->
                action.run()
            11 ->
                action.run()
            12 ->
                action.run()
            13 ->
                action.run()
            14 -> {
                // The cast's result is discarded, so it only acts as a type check: a value that is
                // not a ListData throws a ClassCastException, and the action is skipped.
                value as ListData<*>
                action.run()
            }
            15 ->
                action.run()
            16 ->
                action.run()
            17 ->
                action.run()
            18 ->
                action.run()
            19 ->
                action.run()
            20 ->
                action.run()
            21 ->
                action.run()
            22 ->
                action.run()

            23 -> {
                val fetchFeedItemsResponseData = value as SavedPostsData
                // The user's savedPosts is replaced before the action runs, so the action already
                // sees the new ids. A null or non-SavedPostsData value throws here and leaves
                // savedPosts unchanged.
                User.current().savedPosts = fetchFeedItemsResponseData.savedPostIds
                action.run()
            }

            24 ->
                action.run()

            25 ->
                action.run()

            26 ->
                action.run()

            27 ->
                action.run()

            28 ->
                action.run()

            else ->
                action.run()
        }
    }
}
