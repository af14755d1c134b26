package com.syrino.android.features.feed.components

import android.content.Context
import android.content.ContextWrapper
import androidx.annotation.ColorRes
import androidx.fragment.app.FragmentActivity
import app.feed.actions.CallbackConsumer
import app.feed.actions.DialogDismissHandler
import app.feed.actions.EventPostAction
import app.feed.actions.PostMoreMenuAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.User
import com.syrino.android.ui.dialogs.LegacySmallDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import java.util.concurrent.atomic.AtomicInteger
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.media.attachments.MediaAttachmentComposite
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.media.video.VideoManager
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.contexts.ContextResolver
import app.actions2.MultiLambda1
import com.syrino.android.features.media.data.LinkInfo
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.features.media.progress.ProgressBarComponent
import com.syrino.android.features.media.progress.ProgressBarModel
import app.dispatch.WarningButtonClickHandler
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import java.text.DateFormat
import java.time.OffsetDateTime
import java.util.Date
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.reactions.data.CurrentUserEmojiReactionData
import com.syrino.android.features.reactions.data.EmojiReactionData
import com.syrino.android.features.reactions.components.ReactionsBarComponentWrapper
import com.syrino.android.features.reactions.helpers.processReactionUpdate
import com.syrino.android.features.reactions.models.ReactionsBarWrapperModel
import com.syrino.android.features.reactions.screens.EmojiPickerDialog
import com.syrino.android.app.network.FeedCalls
import feed.actions.ReactionsAction
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/** The screen a post card is shown in (the feed, or a post's detail). */
interface FeedHost {
    val isHostDetailMode: Boolean

    /** Whether the screen's list takes scroll gestures ([intercept]); off while a card handles a swipe of its own. A host with no list of its own has nothing to hold. */
    fun toggleHostScrollIntercept(intercept: Boolean) {}

    /** Shows [url] (a post's main image) behind the whole screen. */
    fun setHostBackgroundImage(url: String?)

    /** The colour behind the whole screen. */
    var hostBackgroundColor: Int

    /** A card's child started ([isScrolling]) or stopped sliding; a host with nothing to hold meanwhile does nothing. */
    fun onChildComponentScrollStateChanged(isScrolling: Boolean) {}
}

/** State of a post card: its [cardModel], the [feedHost] showing it and the size of its view. */
open class PostCardCompositeModel<M, P : PostCard> : BaseComponentModel<M>() {
    lateinit var cardModel: P
    lateinit var feedHost: FeedHost
    open var height: MNDimen = MNDimen.WRAP_CONTENT
    open var minimumHeight: MNDimen = MNDimen.ZERO
}

/**
 * A post card built from child components over the card in its model: a header (the title), [containerComponent]
 * (the body) and a footer, one under another in [mainContainerComponent]. The create... calls build a part once, in
 * [onSetupComponents]; the add... calls put it (filled from the card) into the body on each populate.
 */
abstract class PostCardComposite<C, M : PostCardCompositeModel<M, P>, P : PostCard>(model: M) : BaseCompositeComponent<C, M>(model), ContextResolver {
    val postCard: P get() = model.cardModel
    val isDetailMode: Boolean get() = model.feedHost.isHostDetailMode
    override val viewContext: Context get() = context

    val mainContainerComponent: ContainerComponent = ContainerComponent.create().setStyle(ContainerComponent.Style.BOX)
    val headerContainerComponent: ContainerComponent = ContainerComponent.create()
    val footerContainerComponent: ContainerComponent = ContainerComponent.create()

    /** The card's height in pixels (WRAP_CONTENT: its content's). */
    var height: Int
        get() = mainContainerComponent.model.fixedHeight ?: ViewGroup.LayoutParams.WRAP_CONTENT
        set(value) = resize { fixedHeight = value.takeIf { it >= 0 } }

    var minimumHeight: Int
        get() = mainContainerComponent.model.minimumHeight
        set(value) = resize { setMinimumHeight(value) }

    /** A video of the post is still being processed on the server. */
    val isVideoProcessing: Boolean
        @JvmName("getVideoProcessing") get() = postCard.post.videoAttachment?.assetStatus == "processing"

    fun isVideoProcessing() = isVideoProcessing

    private var progressBar: ProgressBarComponent? = null
    private lateinit var mediaComposite: MediaAttachmentComposite
    private lateinit var storyComponent: TextComponent
    private lateinit var attributionComponent: TextComponent
    private lateinit var tagComponent: TagComponent
    private lateinit var locationAndDateComponent: TextComponent
    private lateinit var reactionsBar: ReactionsBarComponentWrapper
    private lateinit var cheerBar: TextComponent
    private lateinit var actionBar: ActionBarComponent

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View = mainContainerComponent.createView(inflater, parent)

    /** The parts are built once the card's view is its root view (they read it). */
    override fun onInitializeLayout(view: View) = onSetupComponents()

    override fun onSetupComponents() = Unit

    /** The header's title names the space the post is in; its right icon opens the post's menu. */
    open fun onSetupTitle(titleModel: TitleModel) {
        titleModel.setTitle(postCard.contextSpace.name).toggleBottomDivider(false)
            .setPrimaryRightIcon(R.drawable.ic_more_circle, MNConsumer { showMoreMenu() })
    }

    private fun resize(change: ContainerModel.() -> Unit) {
        mainContainerComponent.model.change()
        if (mainContainerComponent.hasView) mainContainerComponent.renderAndPopulate()
    }

    fun createAndAddHeaderContainer() {
        headerContainerComponent.addChild(TitleComponent(TitleModel().also { onSetupTitle(it) }))
        mainContainerComponent.addChild(headerContainerComponent)
    }

    fun createAndAddContainer() = mainContainerComponent.addChild(containerComponent)

    fun createAndAddFooterContainer() = mainContainerComponent.addChild(footerContainerComponent)

    /** Dims the body (a video still processing) or takes the dimming away. */
    fun toggleBodyOverlay(visibility: Boolean) {
        containerComponent.rootView.foreground = if (visibility) ColorDrawable(0x80000000.toInt()) else null
    }

    fun createProgressBar() {
        progressBar = ProgressBarComponent(ProgressBarModel())
    }

    /** Shows the progress bar, made first if the card hasn't made it (an article doesn't), at the estimated progress of the video's processing (WarningButtonClickHandler 7). */
    fun addProgressBar() {
        if (progressBar == null) createProgressBar()
        progressBar?.let {
            WarningButtonClickHandler(it.model, this, 7).run()
            if (it !in containerComponent.children) containerComponent.addChild(it)
        }
    }

    /** Takes the progress bar off the body (WarningButtonClickHandler 8). */
    fun removeProgressBar() {
        progressBar?.let { WarningButtonClickHandler(containerComponent, it, 8).run() }
    }

    fun createStory() {
        storyComponent = TextComponent(TextModel().setStyleResourceId(R.style.TextStyle_T3_Bold).setColor(ifDarkLight(MNColor.grey_1, MNColor.textPrimaryColor))).withDefaultHorizontalMargins()
            .withTopMarginRes(R.dimen.spacing_standard)
    }

    /** The post's title, when it has one. */
    fun addStory(container: ContainerComponent = containerComponent) {
        val title = postCard.post.title
        if (title.isNullOrBlank()) return
        storyComponent.model.setText(title)
        container.addChild(storyComponent)
    }

    fun createAttributionTitle() {
        attributionComponent = TextComponent(TextModel().setColor(ifDarkLight(MNColor.grey_3, MNColor.textSecondaryColor))).withDefaultHorizontalMargins()
            .withTopMarginRes(R.dimen.spacing_standard)
    }

    /** The member credited with it; a tap opens their profile (CallbackConsumer 9). */
    fun addAttributionTitle(container: ContainerComponent = containerComponent) {
        val creator = postCard.attributedUser
        attributionComponent.model.setText("${creator.firstName} ${creator.lastName}".trim()).setOnClickHandler(app.callbacks.CallbackConsumer(this, 9))
        container.addChild(attributionComponent)
    }

    fun createTags() {
        tagComponent = TagComponent(TagModel()).withDefaultHorizontalMargins().withTopMarginRes(R.dimen.spacing_standard)
    }

    fun addTags() {
        tagComponent.model.apply {
            card = postCard
            tagList = postCard.post.tags
            isDetailMode = this@PostCardComposite.isDetailMode
            contrastStyle = postCard.contrastStyle
            setThemeContext(postCard.contextTheme)
        }
        containerComponent.addChild(tagComponent)
    }

    fun createLocationAndDateText() {
        locationAndDateComponent = TextComponent(TextModel().setColor(ifDarkLight(MNColor.grey_3, MNColor.textSecondaryColor))).withDefaultHorizontalMargins()
            .withTopMarginRes(R.dimen.spacing_standard)
    }

    /** Where and when it was posted, when the post says. */
    fun addLocationAndDateText() {
        val post = postCard.post
        val date = post.createdAt?.let { DateFormat.getDateInstance().format(Date.from(OffsetDateTime.parse(it).toInstant())) }
        val text = listOfNotNull(post.location?.takeIf { it.isNotBlank() }, date).joinToString(" · ")
        if (text.isEmpty()) return
        locationAndDateComponent.model.setText(text)
        containerComponent.addChild(locationAndDateComponent)
    }

    fun createReactionsBar() {
        reactionsBar = ReactionsBarComponentWrapper(ReactionsBarWrapperModel().apply {
            // A group the member is in (with any variant of its emoji) takes theirs off; else its emoji goes on.
            setOnReactionClick { group -> react(group.baseEmoji, postCard.currentUserReactions.firstOrNull { it.baseEmoji == group.baseEmoji }?.emoji ?: group.baseEmoji) }
            setOnAddReactionClicked(::pickReaction)
        }).withDefaultHorizontalMargins().withTopMarginRes(R.dimen.spacing_standard)
    }

    /** The emoji picker, from the reactions bar's "+" and the action bar's reaction button: the emoji picked goes on the post. */
    fun pickReaction() = FragmentNavigator.showDialog(EmojiPickerDialog().apply { onEmojiSelected = { react(it, it) } })

    /** Each reaction with its count; in detail ([showWhenEmpty]) the bar shows before the first reaction too. */
    fun addReactionsBar(showWhenEmpty: Boolean = false) {
        val reactions = postCard.reactions
        if (reactions.isEmpty() && !showWhenEmpty) return
        reactionsBar.model.reactions = reactions
        reactionsBar.model.currentUserReactions = postCard.currentUserReactions
        reactionsBar.model.showEmptyPickerButton = showWhenEmpty
        containerComponent.addChild(reactionsBar)
    }

    /**
     * The current user's [emoji] (of the [baseEmoji] group) goes on the post, or comes off when they have it: shown at
     * once (theirs too, so a second tap before the answer takes it off), then sent; the server's answer replaces it
     * ([ReactionsAction] 0 added, 1 taken off), a failure puts the reactions back as the server last had them (2; not as an
     * earlier tap still out showed them).
     */
    fun react(baseEmoji: String, emoji: String) {
        val old = postCard.reactions
        val oldMine = postCard.currentUserReactions
        val bar = reactionsBar.model
        fun mine(reactions: List<CurrentUserEmojiReactionData>) { postCard.currentUserReactions = reactions; bar.currentUserReactions = reactions }
        fun send(remove: Boolean) {
            if (reactionsOut++ == 0) confirmedReactions = old to oldMine
            FeedCalls.reactToPost(this, postCard.postId, baseEmoji, emoji, remove,
                { reactionsOut--; confirmedReactions = it.reactions to it.currentUserReactions; mine(it.currentUserReactions); ReactionsAction(this, it.reactions, if (remove) 1 else 0).invoke() },
                { reactionsOut--; mine(confirmedReactions.second); ReactionsAction(this, confirmedReactions.first, 2).invoke() })
        }
        updateReactions(old, processReactionUpdate(old, baseEmoji, emoji, oldMine.any { it.emoji == emoji },
            onUpdate = { mine(oldMine + CurrentUserEmojiReactionData(baseEmoji, emoji)); send(false) },
            onDelete = { mine(oldMine.filter { it.emoji != emoji }); send(true) }))
    }

    /** The taps sent and not yet answered, and the reactions as the server last had them (or as they were before those taps). */
    private var reactionsOut = 0
    private var confirmedReactions = emptyList<EmojiReactionData>() to emptyList<CurrentUserEmojiReactionData>()

    fun createCheerBar() {
        cheerBar = TextComponent(TextModel()).withDefaultHorizontalMargins().withTopMarginRes(R.dimen.spacing_standard)
    }

    /** The post's cheers; a tap cheers it, or takes the cheer back, and the count follows the server's answer. */
    fun addCheerBar() {
        cheerBar.model.setText(cheerText()).setOnClickHandler {
            postCard.toggleCheer(this, MNAction { cheerBar.model.setText(cheerText()).markDirty() })
        }
        containerComponent.addChild(cheerBar)
    }

    private fun cheerText() = MNString.fromStringRes(R.string.feed_action_cheer, postCard.cheerCount)

    fun createActionBar() {
        actionBar = ActionBarComponent(ActionBarModel(postCard).apply { if (::reactionsBar.isInitialized) onAddReactionClick = ::pickReaction })
    }

    fun addActionBar(container: ContainerComponent) = container.addChild(actionBar)

    /** Opens the post, unless it is already the post shown in detail. */
    fun showPostDetails() {
        if (!isDetailMode) postCard.openPost()
    }

    /** A tap on the card's text or frame: in the feed it opens the post. */
    fun onLongClick(source: Any?) {
        if (!isDetailMode) showPostDetails()
    }

    fun resolveColor(@ColorRes res: Int): Int = context.getColor(res)

    fun createMediaComposite() {
        mediaComposite = MediaAttachmentComposite(MediaAttachmentModel())
    }

    /** The post's video, when it has one: a tap in the feed goes to [onFeedClick]; in detail the video plays. */
    fun addMediaComposite(container: ContainerComponent, roundedCorners: Boolean, onFeedClick: () -> Unit) {
        val video = postCard.post.videoAttachment ?: return
        mediaComposite.model.setAttachment(video).setHasRoundedCorners(roundedCorners)
            .setOnClickHandler(if (isDetailMode) null else MNConsumer<MediaAttachmentModel> { onFeedClick() }).markDirty()
        container.addChild(mediaComposite)
    }

    /** Plays the video at [url]. */
    fun openVideoContent(url: String) {
        var activity = context
        while (activity !is FragmentActivity && activity is ContextWrapper) activity = activity.baseContext
        VideoManager.launch(activity as? FragmentActivity, VideoSource("hls", url))
    }

    /** A link in the post's text opens in the browser; a hashtag's is counted first (MultiLambda1 13). */
    fun String.handleLinkClick() = MultiLambda1(13)(LinkInfo(this))

    /** The card takes [new] reactions in place of [old] ones and its reactions bar shows them, unless they are the same. */
    fun updateReactions(old: List<EmojiReactionData>, new: List<EmojiReactionData>) {
        if (old == new) return
        postCard.reactions = new
        reactionsBar.model.reactions = new
        if (reactionsBar !in containerComponent.children) renderAndPopulate()
    }

    companion object

    /**
     * The post's menu, each entry a [PostMoreMenuAction] state: save (5), mute (6); on the member's own post delete (0),
     * on another's report (1), block the creator (2) and not interested (3); on the member's own event, messaging its guests
     * and its settings ([EventPostAction] 11, 12). Closing it without a pick reports result 0; a delete in the post's detail closes it.
     */
    fun showMoreMenu() {
        val card = postCard
        val result = AtomicInteger(0)
        val callback = MNConsumer<Any?> { CallbackConsumer(15).accept(it); if (isDetailMode && (it as? MoreMenuResult)?.menuAction == 7) FragmentNavigator.handleBackPressed() }
        val builder = SmallDialogBuilder(LegacySmallDialog().apply { addOnDismissListener(DialogDismissHandler(result, MNConsumer { callback.accept(it) }, 0)) })
        fun add(title: MNString, state: Int) = builder.addAction(ActionWithTitle(title, PostMoreMenuAction(result, card, callback, state)))
        add(MNString.fromStringRes(if (card.hasCurrentUserBookmarked) R.string.feed_menu_unsave else R.string.save), 5)
        add(MNString.fromStringRes(if (card.hasCurrentUserMuted) R.string.feed_menu_unmute else R.string.feed_menu_mute), 6)
        if (card.creator.id == User.current().id) {
            add(MNString.fromStringRes(R.string.core_delete), 0)
            if (card is EventCard) {
                builder.addAction(ActionWithTitle(R.string.feed_menu_message_guests, EventPostAction(card, EventPostAction.SINGLE_VS_ALL_SEND_MESSAGE)))
                builder.addAction(ActionWithTitle(R.string.feed_menu_event_settings, EventPostAction(card, EventPostAction.SINGLE_VS_ALL_SETTINGS)))
            }
        } else {
            add(MNString.fromStringRes(R.string.content_option_report), 1)
            add(MNString.fromStringRes(R.string.feed_menu_block, card.creator.firstName), 2)
            add(MNString.fromStringRes(R.string.feed_menu_not_interested), 3)
        }
        builder.show()
    }
}
