/*
 * Builds the article post card for both the feed and the detail screen. `onSetupComponents`
 * creates the child components once, with some created only in detail mode. `onPopulateView` then
 * clears the main container and re-adds the children in display order, configuring each one from
 * `postCard` according to `isDetailMode`. The feed shows a truncated title and body, tags, an
 * action bar and a background chosen by contrast style. Detail mode shows the full HTML body,
 * coursework or location/date, the bottom attribution and a cheer or reactions bar.
 */
package com.syrino.android.features.feed.components.articles

import androidx.compose.runtime.internal.StabilityInferred

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.extensions.getAttributionTitle
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.layoutInflater
import com.syrino.android.features.detail.components.MemberAttributionCardComponent
import com.syrino.android.features.detail.components.MemberAttributionCardModel
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.feed.components.FeedLauncher
import com.syrino.android.features.feed.components.PostCardComposite
import com.syrino.android.features.feed.components.coursework.CourseworkComposite
import com.syrino.android.features.feed.components.coursework.CourseworkCompositeModel
import com.syrino.android.features.feed.models.ArticleCard
import com.syrino.android.features.quiz.services.AttemptServiceImpl
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.HtmlComponent
import com.syrino.android.ui.components.HtmlModel
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel

@StabilityInferred(parameters = 0) class ArticleComposite(model: ArticleCompositeModel)
    : PostCardComposite<ArticleComposite, ArticleCompositeModel, ArticleCard>(model) {

    /**
     * This container is created once and reused across populations, so each population either
     * styles it or clears its height, image, color and minimum height.
     */
    private lateinit var storyAndAttributionContainer: ContainerComponent
    private lateinit var topBodySpacer: DividerComponent
    private lateinit var titleTextComponent: TextComponent
    private lateinit var bodyTextComponent: TextComponent

    //Detail only
    private lateinit var webViewComponent: HtmlComponent
    /**
     * `webViewComponent` and `bottomMemberAttribution` are assigned only during detail-mode setup.
     * Reading them in feed mode would throw `UninitializedPropertyAccessException`.
     */
    private lateinit var bottomMemberAttribution: MemberAttributionCardComponent

    //Feed only
    private lateinit var bottomBodySpacer: DividerComponent

    //Detail only
    private val courseworkComposite: CourseworkComposite = CourseworkComposite(
        CourseworkCompositeModel(attemptService = AttemptServiceImpl())
    )

    val isCourseworkVisible: Boolean
        get() {
            // True only for course items whose owning space tag reports membership.
            return postCard.isCourseItem() && postCard.owningSpaceTag.isMember()
        }

    /**
     * Looked up on every access from the owning space id, with no caching.
     */
    val space: OwnableSpace
        get() = OwnableSpace.get(postCard.owningSpaceId)

    override fun onPopulateView() {
        // Children are cleared because population may repeat, and the same component instances are
        // re-added below.
        containerComponent.clearChildren()
        height = model.height.get(this)
        minimumHeight = model.minimumHeight.get(this)

        // Tapping the box container goes through a debouncer into `onLongClick`, and the title and
        // body use the same wiring.
        containerComponent.setStyle(ContainerComponent.Style.BOX)
            .model
            .setOnClickHandler(MNDebouncer().debouncedConsumer(::onLongClick))
        containerComponent.model.setWhiteColor()

        // Only detail pages of type "space_page" recolor the host background, choosing between the
        // light and dark resources.
        if (isDetailMode && postCard.postType == "space_page") {
            model.feedHost.hostBackgroundColor = resolveColor(ifDarkLight(R.color.white_2, R.color.grey_8))
        }

        containerComponent.renderAndPopulate()

        // The processing overlay and progress bar are managed here only for the feed.
        if (!isDetailMode) {
            toggleBodyOverlay(visibility = isVideoProcessing())
            if (isVideoProcessing()) {
                addProgressBar()
            } else {
                removeProgressBar()
            }
        }

        //StoryAndAttributionContainer
        //This will contain the optional story image and the optional attribution text
        if (!postCard.hasMainImage() && !postCard.post.isVideo || isDetailMode) {
            // `&&` binds tighter than `||`, so this branch runs for posts with no image and no
            // video, or for any post in detail mode. For example, a feed post with a video but no
            // main image takes the else branch and gets a black background.
            storyAndAttributionContainer.model
                .clearFixedHeight()
                .clearBackgroundImageUrl()
                .clearBackgroundImageColor()
                .clearMinimumHeight()
        } else {
            // In the feed, the media area gets a minimum height and opens the detail screen on
            // tap.
            storyAndAttributionContainer.setStyle(ContainerComponent.Style.BOX)
                .model
                .setMinimumHeight(resolveDimen(R.dimen.story_attribution_heights))
                .setOnClickHandler {
                    FeedLauncher.displayDetail(postCard)
                }

            when (postCard.hasMainImage()) {
                true  -> {
                    storyAndAttributionContainer.model.setBackgroundImageUrl(postCard.getHeaderImageUrl(viewContext))
                }
                false -> {
                    storyAndAttributionContainer.model.setBackgroundImageColor(MNColor.black)
                }
            }
        }

        //Set icon for video
        when (postCard.post.isVideo && !isDetailMode) {
            // The play icon shows only on feed cards for video posts, at size 40.
            true -> storyAndAttributionContainer.model.setIconOverlay(
                R.drawable.ic_play_filled,
                40,
            )
            false -> storyAndAttributionContainer.model.clearIconOverlay()
        }

        // Media, story and optional attribution are added into this container before it is itself
        // added to the main container.
        addMediaComposite(storyAndAttributionContainer, false) {
            FeedLauncher.displayDetail(postCard)
        }
        addStory(storyAndAttributionContainer)
        if (postCard.shouldShowAttribution)
            addAttributionTitle(storyAndAttributionContainer)
        containerComponent.addChild(storyAndAttributionContainer)

        when {
            // In detail mode tags appear right below the story area, while the feed adds them
            // later, after the bottom spacer.
            isDetailMode -> if (postCard.shouldShowTags) addTags()
        }

        //Top body spacer
        containerComponent.addChild(topBodySpacer)

        //Title
        titleTextComponent.model.apply {
            // Detail mode shows the whole title, while the feed caps it at two lines with an
            // ellipsis.
            when {
                isDetailMode -> {
                    setStyleResourceId(R.style.TextStyle_T3_Bold)
                    setMaxLines(Integer.MAX_VALUE)
                }
                else -> {
                    setStyleResourceId(R.style.TextStyle_T1_Light)
                    setMaxLines(2)
                }
            }
            setColor(ifDarkLight(MNColor.grey_1, MNColor.textPrimaryColor))
            setUseEllipsisOverflow(true)
            setHtmlText(true)
            setText(MNString.fromString(postCard.postTitle))
            setOnClickHandler(MNDebouncer().debouncedConsumer(::onLongClick))
        }
        containerComponent.addChild(titleTextComponent)

        //Feed -> Body simplified text
        //Detail -> Body Webview component
        when {
            isDetailMode -> {
                // Links tapped in the HTML go to the router, and a null URL is passed on as an
                // empty string.
                webViewComponent
                    .setCustomUrlRequestHandler { url: String? ->
                        Router.route(url ?: "")
                    }
                    .setOpenVideoHandler {
                        this.openVideoContent(postCard.getMediaUrl())
                    }
                    .model.apply {
                        // The web view's load callback is forwarded to the model's
                        // `webViewWindowLoaded`.
                        setOnWebViewWindowLoaded {
                            model.webViewWindowLoaded()
                        }
                        setJSEnabled(true)
                        setBaseUrl(postCard.shareLink)
                        setHtml(postCard.getArticleFullText(viewContext))
                        setMimeTextHtml()
                        setTextEncodingUtf8()
                        setScrollType(HtmlModel.DocumentScrolling.NONE)
                    }
                containerComponent.addChild(webViewComponent)

                // Coursework, when visible, takes the place of the location and date text.
                if (isCourseworkVisible) containerComponent.addChild(courseworkComposite)
                else addLocationAndDateText()

                if (postCard.shouldShowAttribution) {
                    // Course items credit the attributed user, and other posts credit the creator.
                    // The `!!` throws if the feed data has no post.
                    val attributedUser = when {
                        postCard.isCourseItem() -> postCard.feedData.post!!.attributedUser
                        else -> postCard.feedData.post!!.creator
                    }

                    bottomMemberAttribution.setStyle(2)
                        .model
                        .setThemeContext(model.cardModel.contextTheme)
                        .updateFromMember(
                            member = attributedUser,
                            ownableSpace = space
                        )
                        .setOnClickHandler {
                            MemberProfileLauncher.pushLauncher(attributedUser)
                        }

                    // Course items additionally get a larger top margin, the owning space's theme,
                    // and a segment holding the user's attribution title for this space.
                    if (postCard.isCourseItem()) {
                        bottomMemberAttribution
                            .withTopMarginRes(R.dimen.three_margin)
                            .model
                            .setThemeContext(postCard.owningSpaceTag)
                            .setSegment(
                                attribution = attributedUser.getAttributionTitle(space = space).get(viewContext)
                            )
                    }

                    containerComponent.addChild(bottomMemberAttribution)
                }
                // With cheering enabled, the feature flag picks the reactions bar over the cheer
                // bar.
                if (postCard.cheeringEnabled) {
                    if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.EMOJI_REACTIONS_IN_POSTS_AND_COMMENTS)) {
                        addReactionsBar(true)
                    } else {
                        addCheerBar()
                    }
                }
            }
            else -> {
                toggleBodyOverlay(visibility = isVideoProcessing())
                // The body component is added only when the simplified text is non-blank.
                if (!postCard.articleSimpleText.isBlank()) {
                    bodyTextComponent.model.apply {
                        setStyleResourceId(R.style.TextStyle_T4_Regular)
                        setColor(ifDarkLight(MNColor.grey_3, MNColor.textSecondaryColor))
                        setHtmlText(true)
                        setMaxLines(3)
                        setUseEllipsisOverflow(true)
                        setText(MNString.fromString(postCard.articleSimpleText))
                        setOnClickHandler(MNDebouncer().debouncedConsumer(::onLongClick))
                    }
                    containerComponent.addChild(bodyTextComponent)
                }

                addLocationAndDateText()
                containerComponent.addChild(bottomBodySpacer)

                if (postCard.shouldShowTags) addTags()

                // In the feed, the reactions bar depends only on the feature flag, not on
                // `cheeringEnabled`.
                if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.EMOJI_REACTIONS_IN_POSTS_AND_COMMENTS)) {
                    addReactionsBar()
                }

                addActionBar(footerContainerComponent)

                //MainContainerComponent background color
                when (postCard.contrastStyle) {
                    ContrastStyle.DARK -> {
                        mainContainerComponent.model.setBackgroundColor(MNColor.black_alpha0)
                    }

                    ContrastStyle.THEME -> {
                        mainContainerComponent.model.setBackgroundColor(
                            postCard.contextSpace.theme.buttonColor,
                        )
                    }

                    else -> {
                        mainContainerComponent.model.setBackgroundColor(
                            ifDarkLight(MNColor.white, MNColor.semantic_placeholder),
                        )
                    }
                }
            }
        }
    }

    /**
     * This must run before `onPopulateView`, which adds the components created here without
     * creating them itself.
     */
    override fun onSetupComponents() {
        super.onSetupComponents()

        rootView.id = R.id.article_composite_container
        val inflater = rootView.layoutInflater

        //Containers
        createAndAddHeaderContainer()
        createAndAddContainer()
        createAndAddFooterContainer()

        //Story and attribution container
        storyAndAttributionContainer = ContainerComponent.create()
        storyAndAttributionContainer.createView(inflater)

        // These three become children of the story and attribution container during population.
        createMediaComposite() //Child of storyAndAttribution
        createStory() //Child of storyAndAttribution
        createAttributionTitle() //Child of storyAndAttribution

        //topBodySpacer
        topBodySpacer = DividerComponent.spaceDividerFullWeight()
        topBodySpacer.createView(inflater)

        //titleTextComponent
        titleTextComponent = TextComponent(TextModel())
        titleTextComponent.withTopMarginRes(R.dimen.one_margin)
            .withDefaultHorizontalMargins()

        //bodyTextComponent
        bodyTextComponent = TextComponent(TextModel())
        bodyTextComponent.withTopMarginRes(R.dimen.one_margin).withDefaultHorizontalMargins()

        when {
            isDetailMode -> {
                //webViewComponent
                webViewComponent = HtmlComponent(HtmlModel())
                webViewComponent.createView(inflater)
                webViewComponent.withTopMarginRes(R.dimen.one_margin)

                //CourseworkComposite
                if (isCourseworkVisible) {
                    // The cast assumes that any card passing `isCourseworkVisible` is a
                    // `CourseItemCard`. Any other card throws `ClassCastException` here.
                    courseworkComposite.model.setCourseItemCard(postCard as CourseItemCard)
                    courseworkComposite.createView(inflater)
                }

                //bottomMemberAttribution
                bottomMemberAttribution = MemberAttributionCardComponent(MemberAttributionCardModel())

                // The cheer bar is created only in detail mode, which matches `addCheerBar` being
                // called only on the detail path.
                createCheerBar()
            }
        }

        // The bottom spacer is created in both modes, although only the feed path adds it.
        bottomBodySpacer = DividerComponent.spaceDividerFullWeight()
        bottomBodySpacer.createView(inflater)
        createLocationAndDateText()
        createTags()
        // The reactions bar is created only if the flag is on at setup time, and population checks
        // the flag again before adding it.
        if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.EMOJI_REACTIONS_IN_POSTS_AND_COMMENTS)) {
            createReactionsBar()
        }
        createActionBar()
    }

    override fun onSetupTitle(titleModel: TitleModel) {
        super.onSetupTitle(titleModel)
        // Article titles always use the DEFAULT_LIGHT color style on top of the base setup.
        titleModel.setColorStyle(TitleColorStyle.DEFAULT_LIGHT)
    }

    override fun onRenderLayout() {}
}
