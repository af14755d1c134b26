/*
 * Feeds CallbackDispatcher with results for operations 13, 16 and 17. Search results for 13 become
 * one card per result, in order. GIF results for 16 pass on as their list, and a null for 17
 * passes on an empty list.
 */
package app.callbacks.bridge

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.gif.TenorGifData
import com.syrino.android.features.feed.cards.space.member.MemberCard
import com.syrino.android.features.feed.models.FeedCard
import org.junit.Assert.assertEquals
import org.junit.Test

/** Search results become feed cards (a space the user is in: its member card); GIF search answers reach the picker. */
class CallbackDispatcherTest {
    /**
     * Overwritten on every delivery, so each assert sees only the latest value.
     */
    private var got: Any? = null
    private val consumer = MNConsumer<Any?> { got = it }

    @Test
    fun searchResultsBecomeCards() {
        val space = SearchResultData("space", SearchResultData.SolmeBexData(200, "Woodworking", isMember = true))
        CallbackDispatcher(13, consumer).accept(ListData<SearchResultData>().apply { items = listOf(space, SearchResultData("user")) })
        // Exact classes are compared: the member space must be a MemberCard and the "user" result
        // a plain FeedCard, not a subclass.
        assertEquals(listOf(MemberCard::class, FeedCard::class), (got as List<*>).map { it!!::class })
        assertEquals(200L, (got as List<*>).map { (it as FeedCard).id }[0])
    }

    @Test
    fun gifResultsOrNoneOnError() {
        val gif = TenorGifData.Result("1", "https://gif/1.gif")
        CallbackDispatcher(16, consumer).accept(TenorGifData(listOf(gif)))
        assertEquals(listOf(gif), got)
        CallbackDispatcher(17, consumer).accept(null)
        assertEquals(emptyList<Any>(), got)
    }
}
