/*
 * Builds a feed card for a quick post, either as a list item or in detail mode, from the card
 * model held by QuickPostCompositeModel. onSetupComponents creates the child components once,
 * choosing some by isDetailMode and the emoji-reactions feature flag. onPopulateView then clears
 * the containers and re-adds those children in a set order for the current post. It must run after
 * setup, and both must see the same isDetailMode, because the spacers exist only outside detail
 * mode. The card's contrast style drives the container colour, body text colour, title colour
 * style and outer background.
 */
package com.syrino.android.features.feed.components.quickpost

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.layoutInflater
import com.syrino.android.features.feed.components.PostCardComposite
import com.syrino.android.features.feed.models.QuickPostCard
import com.syrino.android.features.media.attachments.MediaAttachmentComposite
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.media.attachments.file.FileAttachment
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.features.media.attachments.video.VideoAttachment
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel

//@formatter:off
class QuickPostComposite(model: QuickPostCompositeModel) : PostCardComposite<QuickPostComposite, QuickPostCompositeModel, QuickPostCard>(model)
{
    /**
     * Created only outside detail mode, and added only when no cropped image is placed above the
     * body text.
     */
    lateinit var topBodySpacer: DividerComponent
    lateinit var bodyTextComponent: TextComponent
    /**
     * Created only outside detail mode; each populate sets its weight again before adding it below
     * the tags.
     */
    lateinit var bottomBodySpacer: DividerComponent
    /**
     * One instance serves both positions: above the body text for a cropped image, or below it for
     * a video, embedded link or file.
     */
    lateinit var mediaAttachmentComposite: MediaAttachmentComposite

    override fun onPopulateView()
    {
        // Question posts get their own root view id; every other post uses post_card.
        when
        {
            postCard.isQuestion -> rootView.id = R.id.post_card_question
            else -> rootView.id = R.id.post_card
        }

        // Children, backgrounds and fixed height from an earlier populate are cleared, so repeated
        // calls don't stack children; fixed height is set again only for background-image cards in
        // list mode.
        containerComponent.clearChildren()
        containerComponent.clearBackgroundComponents()
        containerComponent.model.clearFixedHeight()
        footerContainerComponent.clearChildren()

        val cardModel = model.cardModel

        height = model.height.get(this)
        minimumHeight = model.minimumHeight.get(this)

        // Top padding is reset each time, because only a background-image card in detail mode
        // raises it.
        containerComponent.withTopPadding(0)

        if (cardModel.hasBackgroundImage)
        {
            // In detail mode the background image is passed to the feed host rather than drawn in
            // the card.
            if (isDetailMode)
            {
                containerComponent.withTopPaddingRes(R.dimen.spacing_large)
                model.feedHost.setHostBackgroundImage(cardModel.post.mainImageUrl)
            }
            else
            {
                // In list mode the image fills the container at the model's height, and a tap
                // calls cardModel.openPost instead of showPostDetails.
                containerComponent.model
                    .setFixedHeight(model.height.get(this))
                    .setBackgroundImageUrl(cardModel.post.mainImageUrl)
                    .setOnClickHandler { cardModel.openPost() }
            }
        }
        else
        {
            containerComponent.model.apply {
                clearBackgroundImageUrl()
                // Without a background image, taps on the container go through a new debounced
                // consumer to showPostDetails.
                setOnClickHandler(MNDebouncer().debouncedConsumer { showPostDetails() })
            }
        }

        containerComponent.setStyle(ContainerComponent.Style.BOX)

        // DARK gives a transparent box, THEME takes the context space's colour, and LIGHT or any
        // other style gives white.
        when (cardModel.contrastStyle)
        {
            ContrastStyle.DARK -> containerComponent.model.setTransparentColor()
            ContrastStyle.THEME -> containerComponent.model.setColorFromSpace(cardModel.contextSpace)
            else -> containerComponent.model.setWhiteColor()
        }

        containerComponent.renderAndPopulate()

        if (!isDetailMode)
        {
            // Overlay and progress bar are set both ways, so a card that stops processing video
            // loses them on the next populate.
            toggleBodyOverlay(isVideoProcessing)
            if (isVideoProcessing) addProgressBar() else removeProgressBar()
        }

        addStory()
        addAttributionTitle()

        if (isDetailMode)
        {
            addTags()
        }

        // Text that is empty or only whitespace leaves the body text component unconfigured and
        // unadded.
        val blank = cardModel.postText.isBlank()
        if (!blank)
        {
            bodyTextComponent.run {
                withTopMarginRes(R.dimen.spacing_standard)
                withDefaultHorizontalMargins()
                model.run {
                    setStyleResourceId(R.style.Mighty_Typography_Body)

                    // Text colour follows the same three contrast cases as the container colour.
                    val explicitTextColor = when (cardModel.contrastStyle)
                    {
                        ContrastStyle.DARK -> MNColor.white.ifDarkLight(MNColor.textPrimaryColor)
                        ContrastStyle.THEME -> cardModel.contextTheme.textOnButtonThemeColor
                        else -> MNColor.grey_3.ifDarkLight(MNColor.textSecondaryColor)
                    }

                    setColor(explicitTextColor)
                    // List mode cuts the text at 3 lines with an ellipsis; detail mode shows all
                    // lines.
                    setMaxLines(if (isDetailMode) Int.MAX_VALUE else 3)
                    setWrapContentWidth()
                    setThemeContext(cardModel.contextTheme)
                    setUseEllipsisOverflow(true)
                    // Links take their colour from the theme context only on LIGHT cards.
                    setHtmlLinkUsingThemeContext(cardModel.contrastStyle == ContrastStyle.LIGHT)
                    setHtmlText(true)
                    setText(MNString.fromString(cardModel.postText))
                    setOnClickHandler(MNDebouncer().debouncedConsumer { showPostDetails() })
                    setOnLinkClicked { url -> url.handleLinkClick() }
                }
            }
        }

        mediaAttachmentComposite.run {
            // The click handler is cleared first, so a video, link or file card does not keep the
            // image handler from an earlier populate.
            model.setOnClickHandler(null)

            when
            {
                // The cropped-image branch excludes video, so a post with a cropped image and a
                // video goes to the second branch; a cropped image with an embedded link but no
                // video shows only the image.
                cardModel.hasCroppedImage && !cardModel.hasVideoAttachment ->
                {
                    withDefaultHorizontalMargins()
                    withTopMarginRes(R.dimen.spacing_standard_elements)
                    model.run {
                        setOnClickHandler { showPostDetails() }
                        // The label is needed because, inside model.run, model would not refer to
                        // this composite's card model.
                        val attachment = ImageAttachment.create(this@QuickPostComposite.model.cardModel.mainImageAsAsset)
                        attachment.aspectRatio = cardModel.post.mainImageAspectRatio
                        setAttachment(attachment)
                    }
                }
                cardModel.hasVideoAttachment || cardModel.hasEmbeddedLink || cardModel.hasFileAttachment ->
                {
                    withDefaultHorizontalMargins()
                    withTopMarginRes(R.dimen.spacing_standard_elements)
                    model.run {
                        setAttachment(cardModel.postAttachment)
                        // Only video attachments get rounded corners; file attachments also get
                        // the download subtitle below.
                        setHasRoundedCorners(attachment is VideoAttachment)

                        (attachment as? FileAttachment)?.apply {
                            setSubtitle(MNString.fromStringRes(R.string.attachments_feed_download_title))
                        }

                        markDirty()
                    }
                }
            }
        }

        when
        {
            // Children go in this order: cropped image (or, in list mode, the top spacer), body
            // text, other attachment, location and date, then the list-mode bottom section.
            cardModel.hasCroppedImage && !cardModel.hasVideoAttachment -> containerComponent.addChild(mediaAttachmentComposite)
            !isDetailMode -> containerComponent.addChild(topBodySpacer)
        }

        if (!blank)
        {
            containerComponent.addChild(bodyTextComponent)
        }

        when
        {
            cardModel.hasVideoAttachment || cardModel.hasEmbeddedLink || cardModel.hasFileAttachment ->
                containerComponent.addChild(mediaAttachmentComposite)
        }

        addLocationAndDateText()

        // Detail mode shows the reactions bar when the flag is on and the cheer bar otherwise,
        // matching what onSetupComponents created.
        if (isDetailMode)
        {
            if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.EMOJI_REACTIONS_IN_POSTS_AND_COMMENTS))
            {
                addReactionsBar(true)
            }
            else
            {
                addCheerBar()
            }

            mainContainerComponent.model.setBackgroundColor(MNColor.black_alpha0)
            mainContainerComponent.model.markDirty()
        }
        else
        {
            // In list mode tags come after the location and date; in detail mode they were added
            // right after the attribution title.
            addTags()

            // Weight is 0 for a card with a main image and 1 for one without.
            bottomBodySpacer.model.setWeight(if (cardModel.hasMainImage()) 0f else 1f)
            containerComponent.addChild(bottomBodySpacer)

            if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.EMOJI_REACTIONS_IN_POSTS_AND_COMMENTS))
            {
                addReactionsBar()
            }

            when
            {
                // A list-mode card with a background image puts the action bar inside the image
                // container; other cards put it in the footer.
                cardModel.hasBackgroundImage && !isDetailMode -> addActionBar(containerComponent)
                else -> addActionBar(footerContainerComponent)
            }

            // Outer background: transparent for DARK, the space's button colour for THEME, and
            // white or the placeholder colour otherwise.
            when (postCard.contrastStyle)
            {
                ContrastStyle.DARK -> mainContainerComponent.model.setBackgroundColor(MNColor.black_alpha0)
                ContrastStyle.THEME -> mainContainerComponent.model.setBackgroundColor(postCard.contextSpace.theme.buttonColor)
                else -> mainContainerComponent.model.setBackgroundColor(MNColor.white.ifDarkLight(MNColor.semantic_placeholder))
            }
        }
    }

    /**
     * Creates each child component once; which ones exist depends on isDetailMode and the
     * reactions flag, and onPopulateView only re-adds them.
     */
    override fun onSetupComponents()
    {
        super.onSetupComponents()

        val layoutInflater = rootView.layoutInflater

        // Header, body container and footer are created and added in that order, which fixes their
        // vertical order.
        createAndAddHeaderContainer()
        createAndAddContainer()
        createAndAddFooterContainer()

        createProgressBar()
        createStory()
        createAttributionTitle()

        if (!isDetailMode)
        {
            topBodySpacer = DividerComponent.spaceDividerFullWeight().apply { createView(layoutInflater) }
        }

        ContainerComponent(ContainerModel()).createView(layoutInflater)

        bodyTextComponent = TextComponent(TextModel())
                .apply { createView(layoutInflater) }

        mediaAttachmentComposite = MediaAttachmentComposite(MediaAttachmentModel())

        if (isDetailMode)
        {
            // The same flag check as in onPopulateView chooses between reactions bar and cheer
            // bar, so the two must agree.
            if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.EMOJI_REACTIONS_IN_POSTS_AND_COMMENTS))
            {
                createReactionsBar()
            }
            else
            {
                createCheerBar()
            }
        }
        else
        {
            // The bottom spacer and action bar are created only for list mode.
            bottomBodySpacer = DividerComponent.spaceDividerFullWeight()
                    .apply { createView(layoutInflater) }

            if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.EMOJI_REACTIONS_IN_POSTS_AND_COMMENTS))
            {
                createReactionsBar()
            }

            createActionBar()
        }

        createLocationAndDateText()
        createTags()
    }

    /**
     * Sets the title colour style from the contrast style; THEME also passes the theme context so
     * the title uses the space's colours.
     */
    override fun onSetupTitle(titleModel: TitleModel)
    {
        super.onSetupTitle(titleModel)
        when (postCard.contrastStyle)
        {
            ContrastStyle.DARK -> titleModel.setColorStyle(TitleColorStyle.DEFAULT_TRANSPARENT)
            ContrastStyle.THEME ->
            {
                titleModel.setColorStyle(TitleColorStyle.THEME)
                titleModel.setThemeContext(postCard.contextTheme)
            }
            else -> titleModel.setColorStyle(TitleColorStyle.DEFAULT_LIGHT)
        }
    }

    /**
     * Rendering does nothing here; all layout is built in onPopulateView.
     */
    override fun onRenderLayout() = Unit
}
//@formatter:on
