package com.syrino.android.features.feed.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.containers.titleView
import com.syrino.android.app.network.FeedCalls
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.fragments.MBFragment

/**
 * The main tab's first screen: the network's feed, a row for each post (tapping it opens the post). It follows
 * [Feed]'s changes and loads again when the feeds were marked stale.
 */
class GlobalFeedFragment : MBFragment() {
    private lateinit var list: LinearLayout
    private var cards: List<PostCard> = emptyList()
    private val onCardChanged: (FeedCard) -> Unit = { render() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        list = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL; addView(titleView(R.string.feed_title)) }
        return ScrollView(inflater.context).apply { addView(list) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Feed.addListener(onCardChanged)
        load()
    }

    override fun onDestroyView() {
        Feed.removeListener(onCardChanged)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        if (Feed.isStale) {
            Feed.isStale = false
            load()
        }
    }

    private fun load() = FeedCalls.getFeed(this, { data ->
        cards = data.items.map { FeedCard.createFromFeedData(it) }.filterIsInstance<PostCard>()
        cards.forEach { Feed.storeCard(it, false) }
        render()
    }, null)

    private fun render() {
        if (view == null) return
        list.removeViews(1, list.childCount - 1)
        cards.filter { Feed.cards[it.id] === it }.forEach { card ->
            list.addView(TextView(requireContext()).apply {
                text = "${card.creator.firstName}: ${card.post.title.orEmpty()}"
                setOnClickListener { FragmentNavigator.showFragment(PostDetailFragment.create(card)) }
            })
        }
    }
}
