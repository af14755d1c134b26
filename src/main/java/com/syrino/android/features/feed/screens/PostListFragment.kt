package com.syrino.android.features.feed.screens

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.app.navigation.bottom.containers.titleView
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.ListData
import com.syrino.android.features.feed.components.FeedHost
import com.syrino.android.features.feed.components.articles.ArticleComposite
import com.syrino.android.features.feed.components.articles.ArticleCompositeModel
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.feed.components.events.EventInfoCompositeModel
import com.syrino.android.features.feed.components.polls.PollCompositeModel
import com.syrino.android.features.feed.components.polls.PollHotColdComposite
import com.syrino.android.features.feed.components.polls.PollMultipleChoiceComposite
import com.syrino.android.features.feed.components.polls.PollPercentageComposite
import com.syrino.android.features.feed.components.quickpost.QuickPostComposite
import com.syrino.android.features.feed.components.quickpost.QuickPostCompositeModel
import com.syrino.android.features.feed.models.ArticleCard
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.feed.models.QuickPostCard
import com.syrino.android.features.feed.shared.FeedCatchAllBinder
import com.syrino.android.features.feed.shared.PostCardBinder
import com.syrino.android.features.feed.shared.ProfilePromptSetBinder
import com.syrino.android.features.feed.shared.SpaceMemberComposeBinder
import com.syrino.android.features.feed.shared.SpaceNonMemberBinder
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.fragments.MBFragment

/**
 * A list of feed cards under a title, a row for each from the first of [binders] that takes the card (tapping a
 * post opens it); the catch-all binder takes any other card. It follows [Feed]'s changes and loads again when the feeds were marked stale.
 */
abstract class PostListFragment : MBFragment(), FeedHost {
    protected abstract val titleRes: Int
    private lateinit var list: LinearLayout
    private var cardIds: List<Long> = emptyList()
    private val onCardChanged: (FeedCard) -> Unit = { if (Feed.isStale && isResumed) { Feed.isStale = false; reload() } else { render(); feedComponent.refreshEmptyState() } }
    private val binders = postCardBinders(this) +
        listOf(SpaceMemberComposeBinder(), SpaceNonMemberBinder(), ProfilePromptSetBinder(this), FeedCatchAllBinder())

    override val isHostDetailMode = false

    /** While a card handles a swipe of its own (the hot/cold poll's slider, TouchHandler 1), the list doesn't take the gesture. */
    override fun toggleHostScrollIntercept(intercept: Boolean) = feedComponent.requestDisallowInterceptTouchEvent(!intercept)

    /** On the Compose main screen (TouchHandler 1 tells only there), its pages don't swipe while a card's slider has the finger. */
    override fun onChildComponentScrollStateChanged(isScrolling: Boolean) {
        (MBApplication.mainActivity?.mainScreen as? MainFragment)?.viewModel?.onChildConsumingTouchesChanged(isScrolling)
    }

    /** The list shows no post's image behind it (only a post's detail does). */
    override fun setHostBackgroundImage(url: String?) = Unit

    override var hostBackgroundColor: Int
        get() = (view?.background as? ColorDrawable)?.color ?: 0
        set(value) = requireView().setBackgroundColor(value)

    /** Asks the server for the posts. */
    protected abstract fun load(onLoaded: MNConsumer<in ListData<FeedData>>)

    /** Whether the list still shows [card] (a card changed since the load may leave it); all by default. */
    protected open fun shows(card: FeedCard) = true

    /** Hears a tap on the title, handed the title as a gutter; none by default. */
    protected open val onTitleClicked: MNConsumer<Any?>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        list = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL; addView(titleView(titleRes).apply { onTitleClicked?.let { h -> setOnClickListener { h.accept(TextGutterModel()) } } }) }
        return FeedScrollView(inflater.context).apply { id = R.id.post_list_scroll; addView(list) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.getLongArray("cardIds")?.let { cardIds = it.toList() } // a turn keeps the posts shown (and so the scroll)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLongArray("cardIds", cardIds.toLongArray())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Feed.addListener(onCardChanged)
        render() // the posts held (Back to the list) show at once, so the list's scroll comes back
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
        val cards = data.items.map { FeedCard.createFromFeedData(it) }
        cards.forEach { Feed.storeCard(it, false) }
        cardIds = cards.map { it.id }
        render()
    }

    private fun render() {
        if (view == null) return
        list.removeViews(1, list.childCount - 1)
        cardIds.mapNotNull { Feed.cards[it] }.filter { shows(it) }.forEach { card ->
            @Suppress("UNCHECKED_CAST") val binder = binders.first { it.canBind(card) } as ComponentBinder<FeedCard, BaseComponent<*, *>>
            list.addView(binder.createComponent().also { binder.populateComponent(it, card) }.createView(layoutInflater, list))
        }
    }

    /** The scrolling list of posts. */
    val feedComponent get() = requireView() as FeedScrollView

    inner class FeedScrollView(context: Context) : ScrollView(context) {
        /** The list's state: marking it dirty draws the posts again. */
        val model = PostListModel().also { it.onDirty = { render() } }

        fun scrollToTop() = smoothScrollTo(0, 0)

        /** Shows [PostListModel.emptyStateComponent] (at its alignment) while the list has no posts. */
        fun refreshEmptyState() {
            val component = model.emptyStateComponent ?: return
            val view = component.createView(LayoutInflater.from(context), list)
            if (view.parent == null) list.addView(view)
            (view.layoutParams as LinearLayout.LayoutParams).gravity = model.emptyStateAlignment
            view.visibility = if (cardIds.none { it in Feed.cards }) View.VISIBLE else View.GONE
        }
    }

    companion object {
        /** The binders of the post cards (polls by kind, articles, quick posts, events), shown in [feedHost]. */
        fun postCardBinders(feedHost: FeedHost) = listOf<ComponentBinder<FeedCard, *>>(
            PostCardBinder(PollCard::class.java, feedHost, { it.post.pollType == "hot_cold" }) { PollHotColdComposite(PollCompositeModel()) },
            PostCardBinder(PollCard::class.java, feedHost, { it.post.pollType == "percentage" }) { PollPercentageComposite(PollCompositeModel()) },
            PostCardBinder(PollCard::class.java, feedHost) { PollMultipleChoiceComposite(PollCompositeModel()) },
            PostCardBinder(ArticleCard::class.java, feedHost) { ArticleComposite(ArticleCompositeModel()) },
            PostCardBinder(QuickPostCard::class.java, feedHost) { QuickPostComposite(QuickPostCompositeModel()) },
            PostCardBinder(EventCard::class.java, feedHost) { EventInfoComposite(EventInfoCompositeModel().apply { detailMode = feedHost.isHostDetailMode }) })
    }

    /** [emptyStateComponent] shows while the list has no posts, placed by [emptyStateAlignment] (a Gravity). */
    class PostListModel : BaseComponentModel<PostListModel>() {
        var emptyStateComponent: BaseComponent<*, *>? = null
        var emptyStateAlignment = Gravity.CENTER_HORIZONTAL
    }
}
