package com.syrino.android.features.content.posts

import app.consumers.CallbackRouter
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.models.query.BundleQueryOptions
import com.syrino.android.features.about.screens.AboutNetworkFragment
import com.syrino.android.features.about.screens.AboutSolmeBexFragment
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.payments.PlanAboutLauncher
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.MBFragment

/** Opens content: [selectCard] or [selectPostId] pick a post, [selectSpaceForAboutPopup] or [selectNetworkInfo] an about popup, the builder's with... calls how, and go() opens it. */
object ContentController {
    /** The card the app holds for the post opens, with [card]'s texts (a search result's, edited since the feed loaded). */
    @JvmStatic
    fun selectCard(card: PostCard) = PostSelection(card.postId, Feed.findPostCard(card.postId)?.also { if (it !== card) it.post.updateFromPostData(card.post) } ?: card)

    /** A post known by id only: the card the app holds, else the post loaded from the server. */
    @JvmStatic
    fun selectPostId(postId: Long) = PostSelection(postId, Feed.findPostCard(postId))

    class PostSelection(private val postId: Long, private val card: PostCard?) {
        private var spinner = false
        private var scrollToCommentId = 0L
        private var onError: MNConsumer<in CommandError>? = null

        /** Shows the loading dialog while the post loads. */
        fun withSpinner(spinner: Boolean) = apply { this.spinner = spinner }

        /** Opens the post on this comment's thread. */
        fun withScrollToCommentId(commentId: Long) = apply { scrollToCommentId = commentId }

        fun withErrorHandler(onError: MNConsumer<in CommandError>?) = apply { this.onError = onError }

        fun go() {
            if (card != null) return open(card)
            if (spinner) LoadingDialog.showDark()
            NetworkPresenter.get(null, "posts/$postId", PostData::class.java, CallbackRouter(8, MNConsumer<Any?> {
                if (spinner) LoadingDialog.close()
                open(it as PostCard)
            }), MNConsumer<CommandError> {
                if (spinner) LoadingDialog.close()
                onError?.accept(it)
            })
        }

        private fun open(card: PostCard) {
            instanceIndex?.let { (card as? EventCard)?.event?.currentInstance?.index = it }
            FragmentNavigator.showFragment(PostDetailFragment.create(card, scrollToCommentId))
        }
    
        private var instanceIndex: String? = null

        /** Opens an event post at this instance of the event. */
        fun withInstanceIndex(index: String) = apply { instanceIndex = index }
}

    @JvmStatic
    fun selectSpaceForAboutPopup(space: OwnableSpace) = SpaceAboutSelection(space)

    /** The current network's about popup. */
    @JvmStatic
    fun selectNetworkInfo() = SpaceAboutSelection(Network.current())

    /**
     * A network's about popup, or a space's once loaded again. A non-member of a space that sells one bundle sees
     * that bundle's plan about page instead, unless told to skip it.
     */
    class SpaceAboutSelection(private val space: OwnableSpace) {
        private var forceSkipPlanAboutPage = false
        private var bundledProductMode = false
        private var onSuccess: MNAction? = null
        private var onError: MNConsumer<in CommandError>? = null

        fun withForceSkipPlanAboutPage(skip: Boolean) = apply { forceSkipPlanAboutPage = skip }

        /** Shows the space as a product of a bundle: the about page without its actions. */
        fun withBundledProductMode(bundledProductMode: Boolean) = apply { this.bundledProductMode = bundledProductMode }

        fun withSuccessHandler(onSuccess: MNAction?) = apply { this.onSuccess = onSuccess }

        fun withErrorHandler(onError: MNConsumer<in CommandError>?) = apply { this.onError = onError }

        fun go() {
            if (space is Network) return open(AboutNetworkFragment.create(bundledProductMode, true, space))
            val network = Network.current()
            val from = FragmentNavigator.shownFragment()?.javaClass
            SolmeBex.refresh(null, space.id, MNConsumer<SolmeBex> { solmeBex ->
                // Loaded after a switch to another network, the space is the other network's: its popup doesn't open over this one's; nor once the screen it was asked from is closed (Back).
                if (Network.current() !== network || from != null && !FragmentNavigator.isShowingFragment(from)) return@MNConsumer
                if (forceSkipPlanAboutPage || solmeBex.isMember || solmeBex.bundleCount() != 1) return@MNConsumer open(AboutSolmeBexFragment.create(solmeBex, bundledProductMode))
                NetworkPresenter.getBundles(null, BundleQueryOptions().withSpaceIds(longArrayOf(solmeBex.id)), MNConsumer<ListData<BundleData>> {
                    if (Network.current() !== network || from != null && !FragmentNavigator.isShowingFragment(from)) return@MNConsumer
                    val bundle = it.items.firstOrNull() ?: return@MNConsumer open(AboutSolmeBexFragment.create(solmeBex, bundledProductMode))
                    PlanAboutLauncher.forBundle(bundle).go()
                    MNCallback.safeInvoke(onSuccess)
                }, onError)
            }, onError)
        }

        private fun open(fragment: MBFragment) {
            fragment.show()
            MNCallback.safeInvoke(onSuccess)
        }
    }
}
