package com.syrino.android.features.feed.screens

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.bottom.containers.titleView
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.ListData
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.fragments.MBFragment

/**
 * A list of posts under a title, a row for each (tapping one opens the post). It follows [Feed]'s changes and
 * loads again when the feeds were marked stale.
 */
abstract class PostListFragment : MBFragment() {
    protected abstract val titleRes: Int
    private lateinit var list: LinearLayout
    private var cardIds: List<Long> = emptyList()
    private val onCardChanged: (FeedCard) -> Unit = { render() }

    /** Asks the server for the posts. */
    protected abstract fun load(onLoaded: MNConsumer<in ListData<FeedData>>)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        list = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL; addView(titleView(titleRes)) }
        return FeedScrollView(inflater.context).apply { addView(list) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Feed.addListener(onCardChanged)
        reload()
    }

    override fun onDestroyView() {
        Feed.removeListener(onCardChanged)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        if (Feed.isStale) {
            Feed.isStale = false
            reload()
        }
    }

    private fun reload() = load { data ->
        val cards = data.items.map { FeedCard.createFromFeedData(it) }.filterIsInstance<PostCard>()
        cards.forEach { Feed.storeCard(it, false) }
        cardIds = cards.map { it.id }
        render()
    }

    private fun render() {
        if (view == null) return
        list.removeViews(1, list.childCount - 1)
        cardIds.mapNotNull { Feed.cards[it] as? PostCard }.forEach { card ->
            list.addView(TextView(requireContext()).apply {
                text = "${card.creator.firstName}: ${card.post.title.orEmpty()}"
                setOnClickListener { ContentController.selectCard(card).go() }
            })
        }
    }

    /** The scrolling list of posts. */
    val feedComponent get() = requireView() as FeedScrollView

    class FeedScrollView(context: Context) : ScrollView(context) {
        fun scrollToTop() = smoothScrollTo(0, 0)
    }
}
