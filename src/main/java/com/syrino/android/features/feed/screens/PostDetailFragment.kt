package com.syrino.android.features.feed.screens

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import coil.imageLoader
import coil.request.ImageRequest
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.FeedCalls
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.detail.data.CommentItem
import com.syrino.android.features.detail.data.PostDetail
import com.syrino.android.features.feed.components.FeedHost
import com.syrino.android.features.feed.components.TagComponent
import com.syrino.android.features.feed.components.TagModel
import com.syrino.android.features.feed.models.ArticleCard
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.media.attachments.video.VideoAttachmentComponent
import com.syrino.android.features.media.attachments.video.VideoAttachmentModel
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.DialogUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * A post (its card in detail mode, as a feed's binder builds it; else its tags, title and body, and video) with its comments. Tapping a comment opens its thread (the comment
 * under the one it answers, then its replies); a long press selects it. Opened on a comment ("comment_id"), the screen shows that thread only.
 */
class PostDetailFragment : MBFragment(), FeedHost {
    val postDetail = PostDetail()
    private lateinit var list: LinearLayout
    private var selectedCommentId = 0L
    private val adapter = CommentsAdapter(this)
    private var commentEvents: Job? = null

    /** The post's card as the app holds it now (a list loaded since, as the saved posts opened over this screen, replaces it). */
    @Suppress("DEPRECATION")
    private val card: PostCard get() = (requireArguments().getSerializable("card") as PostCard).let { Feed.cards[it.id] as? PostCard ?: it }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        list = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        return ScrollView(inflater.context).apply { addView(list) }
    }

    override val isHostDetailMode = true

    /** As the feed's list: while a card handles a swipe of its own, the screen doesn't scroll with it. */
    override fun toggleHostScrollIntercept(intercept: Boolean) {
        (view as? ViewGroup)?.requestDisallowInterceptTouchEvent(!intercept)
    }

    /** A post's main image shows behind the whole screen. */
    override fun setHostBackgroundImage(url: String?) {
        requireContext().imageLoader.enqueue(ImageRequest.Builder(requireContext()).data(url).target { view?.background = it }.build())
    }

    override var hostBackgroundColor: Int
        get() = (view?.background as? ColorDrawable)?.color ?: 0
        set(value) = requireView().setBackgroundColor(value)

    /** An article's card reads the space the post was made in: one not kept yet (a space's post in the network's feed) loads first. */
    private val spaceToLoad: Long? get() = (card as? ArticleCard)?.owningSpaceId?.takeIf { OwnableSpace.get(it) == null }

    /** Set once the post, kept in [Feed] as the screen opened, leaves it (deleted or hidden here, in a popup or on a screen over this one): the screen closes. Changed (a realtime update), its card shows it again. */
    private var isPostRemoved = false
    private val onCardChanged: (FeedCard) -> Unit = { if (it.id == card.id) { if (it.id !in Feed.cards) { isPostRemoved = true; closeIfRemoved() } else if (view != null) render() } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isPostRemoved = savedInstanceState?.getBoolean("post_removed") == true // a turn keeps it
        if (card.id in Feed.cards) Feed.addListener(onCardChanged)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("post_removed", isPostRemoved)
    }

    override fun onDestroy() {
        Feed.removeListener(onCardChanged)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        closeIfRemoved()
    }

    /** Once shown (after what removed the post has closed), the screen of a removed post goes. */
    private fun closeIfRemoved() {
        if (isPostRemoved && isResumed) view?.post { if (FragmentNavigator.hasCurrentFragment() && FragmentNavigator.getCurrentFragment() === this) FragmentNavigator.handleBackPressed() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A space gone meanwhile (deleted, or the member no longer in it) says so, and the screen goes as a removed post's.
        spaceToLoad?.let { OwnableSpace.refresh(this, it, { render() }, { error -> DialogUtil.showError(error); isPostRemoved = true; closeIfRemoved() }) }
        render()
        refreshPost()
    }

    internal fun render() {
        if (!::list.isInitialized || spaceToLoad != null) return
        list.removeAllViews()
        commentEvents?.cancel()
        val components = mutableListOf<CommentComponent>()
        @Suppress("UNCHECKED_CAST") val binder = PostListFragment.postCardBinders(this).firstOrNull { it.canBind(card) } as ComponentBinder<FeedCard, BaseComponent<*, *>>?
        if (binder != null) list.addView(binder.createComponent().also { binder.populateComponent(it, card) }.createView(layoutInflater, list))
        else {
            // In detail, the post's tags sit above its title.
            list.addView(TagComponent(TagModel().also { it.card = card; it.tagList = card.post.tags; it.isDetailMode = true }).createView(layoutInflater, list))
            list.addView(TextView(requireContext()).apply { text = listOfNotNull(card.post.title?.takeIf { it.isNotBlank() }, card.post.body?.let(HtmlUtil::stripHtml)).joinToString("\n") })
            card.post.videoAttachment?.let { video ->
                list.addView(VideoAttachmentComponent(VideoAttachmentModel().also { it.videoAttachment = video }).createView(layoutInflater, list))
            }
        }
        for (i in 0 until postDetail.size) {
            val comment = (postDetail[i] as? CommentItem)?.comment ?: continue
            val model = CommentModel(comment)
            val component = CommentComponent(model).also { components += it }
            list.addView(component.createView(layoutInflater, list).apply {
                if (comment.id == selectedCommentId) setBackgroundColor(Color.LTGRAY)
                setOnClickListener { CommentAction(model, this@PostDetailFragment).run() }
                setOnLongClickListener { CommentAction(this@PostDetailFragment, model).run(); true }
            })
        }
        // Each comment's row follows the event bus while it is shown.
        commentEvents = viewLifecycleOwner.lifecycleScope.launch {
            components.forEach { launch { it.collectCommentEvents(adapter, this@PostDetailFragment) } }
        }
    }

    /** Opens [comment]'s thread (which shows the [parent] it answers first); in its own thread, the comment opens nothing more. */
    fun openComment(comment: Comment, parent: Comment?) {
        if (comment.id != getArgumentSafe("comment_id", 0L)) FragmentNavigator.showFragment(create(card, comment.id))
    }

    fun onCommentSelected(comment: Comment) {
        selectedCommentId = comment.id
        render()
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun create(card: PostCard, commentId: Long = 0) = PostDetailFragment().apply {
            arguments = Bundle().apply { putSerializable("card", card); putLong("comment_id", commentId) }
        }
    }

    /** A reply is being sent. */
    var isSubmitting = false

    /** The comment the member's reply answers; null answers the post itself. */
    var replyTarget: Comment? = null

    fun currentPost() = card

    fun replyTo(comment: Comment) { replyTarget = comment }

    fun replyToPost() { replyTarget = null }

    /** Loads the post's comments again and shows them. */
    fun refreshPost() = FeedCalls.getComments(this, card.postId, { comments ->
        postDetail.setComments(comments.items, getArgumentSafe("comment_id", 0L))
        render()
    }, null)

    /** A comment was sent or changed: the comments load again. */
    fun handleComment(comment: Comment) = refreshPost()

    /** A tap on a comment's action bar: the member's reply answers that comment. */
    val touchHandler = MNConsumer<Comment> { replyTo(it) }
}
