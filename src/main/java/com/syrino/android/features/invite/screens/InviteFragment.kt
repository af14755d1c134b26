/*
 * Shows the invite screen for one space: a copyable referral-link field, a list of share options
 * and, when enabled, an ambassador reward card. The referral link is fetched when the view is
 * created, and the reply fills the clipboard field and the shared share text. Each button reads
 * referralLink and subtitle only when it is tapped, so the reply can arrive after the components
 * are set up. onCreateView works out ambassadorEnabled, which onSetupComponents reads to decide
 * whether the ambassador card is configured and added. Which cards appear also depends on the
 * space's network, role and privacy checks.
 */
package com.syrino.android.features.invite.screens

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.User
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.iff
import com.syrino.android.extensions.ifDarkLight
import app.callbacks.CallbackConsumer
import com.syrino.android.features.invite.components.ClipboardFieldComponent
import com.syrino.android.features.invite.components.ClipboardFieldModel
import com.syrino.android.features.invite.components.RewardStatusComponent
import com.syrino.android.features.invite.components.RewardStatusModel
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.LegacyTextModel
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable

/**
 * Displays all invite methods.
 */
class InviteFragment : FullComponentFragment(), DisableSpaceContext {
    /**
     * Read from the "space" argument written by createForSpace, so both places must use the same
     * key.
     */
    val spaceId: Long by lazy { requireArguments().getLong("space") }

    /**
     * The cast throws if spaceId refers to a space that is not an OwnableSpace. It is lazy, so the
     * lookup happens the first time space is used, during setup or the share-text build.
     */
    private val space: OwnableSpace by lazy { Spaces.get(spaceId) as OwnableSpace }

    /**
     * Each card wraps one part of the body so it can have its own padding and margins. The
     * ambassador card is only added when ambassadorEnabled is true.
     */
    private val ambassadorCard = ContainerComponent.createWhiteCard()
    private val clipboardCard = ContainerComponent.createWhiteCard()
    private val firstOptionCard = ContainerComponent.createWhiteCard()
    private val secondOptionCard = ContainerComponent.createWhiteCard()
    private val thirdOptionCard = ContainerComponent.createWhiteCard()
    private val fourthOptionCard = ContainerComponent.createWhiteCard()
    private val fifthOptionCard = ContainerComponent.createWhiteCard()

    private val titleComponent = TitleComponent(TitleModel.createFor(this))
    private val rewardStatusComponent = RewardStatusComponent(RewardStatusModel())
    private val ambassadorTextComponent = LegacyTextComponent(LegacyTextModel())
    private val clipboardFieldComponent = ClipboardFieldComponent(ClipboardFieldModel())
    private val firstOptionButton = NavigationButtonComponent.forInvite()
    private val secondOptionButton = NavigationButtonComponent.forInvite()
    private val thirdOptionButton = NavigationButtonComponent.forInvite()
    private val fourthOptionButton = NavigationButtonComponent.forInvite()
    private val fifthOptionButton = NavigationButtonComponent.forInvite()
    private val linkTextComponent = LegacyTextComponent(LegacyTextModel())
    private val rewardSize = MNDimen.fromDimensionRes(R.dimen.ambassador_reward_size)
    /**
     * The divider is only shown inside the ambassador card, where it is sized to rewardSize.
     */
    private val dividerComponent = DividerComponent.separator(ifDarkLight(MNColor.grey_7, MNColor.borderColor), false)

    /**
     * Set in onCreateView. It is true only when the current network has the AMBASSADOR flag and
     * this space is a Network.
     */
    private var ambassadorEnabled = false
    /**
     * Share text that goes with the referral link. It stays EMPTY until the referral link reply
     * arrives, so a share tapped before then sends an empty subject.
     */
    private var subtitle: MNString = MNString.EMPTY

    /** Referral link */
    private var referralLink = String.empty()

    /**
     * Marks the screen as a popup for navigation.
     */
    override fun isPopupNavigation(): Boolean
        = true

    /**
     * Builds the text that goes with a shared link. A blank link (not yet fetched, or the fetch
     * failed) gives the generic error string instead. The isAmbassador flag selects between the
     * ambassador and plain variants. In this class it is only called with false.
     */
    private fun buildShareText(isAmbassador: Boolean): MNString {
        return if (referralLink.isNotBlank()) {
            // A Network only passes the link, while any other space also passes its silo name and
            // space name as format arguments.
            if (space is Network) {
                MNString.fromStringRes(
                    iff(isAmbassador, R.string.invite_share_text_ambassador, R.string.invite_share_text),
                    referralLink
                )
            } else {
                MNString.fromStringRes(
                    iff(isAmbassador, R.string.invite_share_group_text_ambassador, R.string.invite_share_group_text),
                    space.siloName,
                    space.name,
                    referralLink
                )
            }
        } else {
            MNString.fromStringRes(R.string.something_went_wrong)
        }
    }

    /**
     * The referral-link request is sent before the view is built, and ambassadorEnabled is set
     * before the components are configured.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // On success, the link is stored, the share text is rebuilt from it, and the reply is
        // forwarded to the clipboard field. The empty failure callback leaves referralLink blank.
        NetworkPresenter.getReferralLink(this, spaceId, { referralLink = it.referralLink; subtitle = buildShareText(false); CallbackConsumer(clipboardFieldComponent, 13).accept(it) }, {})
        // Needs both the current network's feature flag and this space being a Network; a group
        // space never shows the ambassador card.
        ambassadorEnabled = Network.current().isFeatureFlagEnabled(FeatureFlag.AMBASSADOR) &&
            Spaces.get(spaceId) is Network

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Configures every component first, then adds children to cards, then adds cards to the body
     * in display order.
     */
    override fun onSetupComponents() {
        withBodyBackgroundColor(ifDarkLight(MNColor.grey_7, MNColor.surfaceColor).get(this))

        titleComponent
            .also {
                it.model
                    .setColorStyle(ifDarkLight(TitleColorStyle.DEFAULT_LIGHT, TitleColorStyle.DEFAULT))
                    .setTitle(R.string.invite_title)
            }
            .attachToFragment(this)

        ambassadorCard.apply {
            withHorizontalPaddingRes(R.dimen.horizontal_padding)
            withVerticalPaddingRes(R.dimen.triple_margin)
            withBottomMarginRes(R.dimen.empty)
        }

        clipboardCard.apply {
            withHorizontalPaddingRes(R.dimen.outer_margins)
            withTopPaddingRes(R.dimen.space_member_item_padding)
            withBottomPaddingRes(R.dimen.single_margin)
            withBottomMarginRes(R.dimen.last_pixel)
        }

        firstOptionCard.withBottomMargin(resolveDimen(R.dimen.invite_item_margin))
        secondOptionCard.withBottomMargin(resolveDimen(R.dimen.invite_item_margin))
        thirdOptionCard.withBottomMargin(resolveDimen(R.dimen.invite_item_margin))
        fourthOptionCard.withBottomMargin(resolveDimen(R.dimen.invite_item_margin))
        fifthOptionCard.withBottomMargin(resolveDimen(R.dimen.invite_item_margin))

        // Shared icon tint and badge background for all five option buttons, with separate dark
        // and light values.
        val colorTint = ifDarkLight(MNColor.grey_4, MNColor.iconMutedColor)
        val colorTransparent = ifDarkLight(MNColor.white_alpha15, MNColor.fillColor)

        // The reward and ambassador text are only set up when the card will be shown.
        if (ambassadorEnabled) {
            // The divider matches the reward width so the two line up.
            dividerComponent.model.width = rewardSize

            rewardStatusComponent.apply {
                model.size = rewardSize
                model.onClickHandler = { _, _, _, _ -> LinkRouter.route(context, ambassadorJourney) }
            }

            ambassadorTextComponent.apply {
                model.setText(
                    User.current().nextAmbassadorLevel.let {
                        // With a next level, the plural is chosen by its minimumReferral, which is
                        // also passed as a format argument with the level name. For example,
                        // minimumReferral 5 picks the "other" plural form in English. With no next
                        // level, a default string is used.
                        if (!it.isEmpty()) {
                            MNString.fromPluralStringRes(
                                R.plurals.ambassador_level_text,
                                it.minimumReferral,
                                it.name,
                                it.minimumReferral
                            )
                        } else {
                            MNString.fromStringRes(R.string.ambassador_level_text_or_default)
                        }
                    }
                )
                model.setStyle(
                    LegacyTextStyle.TEXT_STYLE_5_GREY_3_REGULAR,
                    null,
                    LegacyTextStyle.TEXT_STYLE_5_REGULAR,
                    MNColor.textSecondaryColor
                )
                setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
                withTopMarginRes(R.dimen.single_margin)
                withHorizontalMarginsRes(R.dimen.horizontal_padding)
            }
        }

        clipboardFieldComponent.apply {
            model.themeContext = space
            // Shows a success toast after the link has been copied.
            model.onAfterCopied = {
                showSuccessToast()
            }
        }

        firstOptionButton.apply {
            model.setTitle(R.string.invite_share_title)
            model.setSubtitle(R.string.invite_share_subtitle)
            model.badge = BadgeModel.createSimpleIconBadge(R.drawable.ic_share, colorTint, colorTransparent)
            // Passes the current referralLink and subtitle at tap time, so it uses whatever the
            // fetch has stored by then.
            model.onClickHandler = { _, _, _, _ ->
                ShareRouter.shareLink(context = context, link = referralLink, subject = subtitle)
            }
        }

        secondOptionButton.apply {
            model.setTitle(R.string.invite_email_title)
            model.setSubtitle(R.string.invite_email_subtitle)
            model.badge = BadgeModel.createSimpleIconBadge(R.drawable.ic_email, colorTint, colorTransparent)
            // Uses a fixed email subject from resources, with the share text passed separately as
            // subtitle.
            model.onClickHandler = { _, _, _, _ ->
                ShareRouter.emailLink(context = context, link = referralLink, subject = getString(R.string.invite_email_subject), subtitle = subtitle)
            }
        }

        thirdOptionButton.apply {
            model.setTitle(R.string.invite_phonebook_title)
            model.setSubtitle(R.string.invite_phonebook_subtitle)
            model.badge = BadgeModel.createSimpleIconBadge(R.drawable.ic_multiperson, colorTint, colorTransparent)
            // Casts the context to Activity to launch the phonebook invite screen for this space.
            model.onClickHandler = { _, _, _, _ -> InviteActivity.launch(context as Activity, spaceId) }
        }

        fourthOptionButton.apply {
            model.setTitle(R.string.invite_qr_title)
            model.setSubtitle(R.string.invite_qr_subtitle)
            model.badge = BadgeModel.createSimpleIconBadge(R.drawable.ic_qr_code, colorTint, colorTransparent)
            // Passes the link and share text for a QR code share.
            model.onClickHandler = { _, _, _, _ -> ShareRouter.shareQrCode(context = context, referralLink = referralLink, subject = subtitle) }
        }

        fifthOptionButton.apply {
            model.setTitle(R.string.invite_more_title)
            model.setSubtitle(R.string.invite_more_subtitle)
            model.badge = BadgeModel.createSimpleIconBadge(R.drawable.ic_more_circle, colorTint, colorTransparent)
            // Joins the share text and the link with one space into a plain-text ACTION_SEND. For
            // example, subtitle "Join me" and link "x" give "Join me x".
            model.onClickHandler = { _, _, _, _ ->
                val encodedSubject = "${subtitle.get(requireContext())} $referralLink"
                val smsSentIntent = Intent(Intent.ACTION_SEND).apply {
                    putExtra(Intent.EXTRA_TEXT, encodedSubject)
                    type = "text/plain"
                }
                if (smsSentIntent.resolveActivity(requireContext().packageManager) != null) {
                    startActivity(Intent.createChooser(
                        smsSentIntent, getString(R.string.share_link_chooser_title)))
                } else {
                    Toaster.showMinor(getString(R.string.no_app_available))
                }
            }
        }

        linkTextComponent.apply {
            withMarginsRes(R.dimen.outer_margins)
            model.apply {
                // The link colour comes from this space's theme, so the text matches the space's
                // branding.
                setStyle(LegacyTextStyle.TEXT_STYLE_5_SPACE_REGULAR, null, LegacyTextStyle.TEXT_STYLE_5_REGULAR, MNColor.fromColorInt(space.theme.getTextLinkColor()))
                themeContext = space
                setText(R.string.invite_or_add_separate)
                // Opens the manage-space journey for this space.
                setOnClickHandler { LinkRouter.route(context, manageSpaceJourney.with(spaceId)) }
            }
        }

        // Children are added only after each component has been configured.
        if (ambassadorEnabled) {
            ambassadorCard.addChild(rewardStatusComponent)
            ambassadorCard.addChild(dividerComponent)
            ambassadorCard.addChild(ambassadorTextComponent)
        }

        clipboardCard.addChild(clipboardFieldComponent)
        firstOptionCard.addChild(firstOptionButton)
        secondOptionCard.addChild(secondOptionButton)
        thirdOptionCard.addChild(thirdOptionButton)
        fourthOptionCard.addChild(fourthOptionButton)
        fifthOptionCard.addChild(fifthOptionButton)

        // Body order is ambassador, clipboard, share, email, phonebook, QR, more, link text.
        // Skipped cards leave no gap.
        if (ambassadorEnabled) {
            addBodyComponent(ambassadorCard)
        }
        addBodyComponent(clipboardCard)
        addBodyComponent(firstOptionCard)
        addBodyComponent(secondOptionCard)
        // The phonebook option appears only when the space is not the current network.
        if (space.isNotCurrentNetwork()) {
            addBodyComponent(thirdOptionCard)
        }
        addBodyComponent(fourthOptionCard)
        addBodyComponent(fifthOptionCard)
        // The separate-add link is only for hosts or moderators of a private space.
        if (space.isHostOrModerator() && space.isPrivate()) {
            addBodyComponent(linkTextComponent)
        }
    }

    companion object {

        /**
         * Creates a new InviteFragment from the given spaceId.
         *
         * @param spaceId spaceId to bind for invites
         * @return new InviteFragment instance bound to the given Space
         */
        @JvmStatic
        fun createForSpace(spaceId: Long): InviteFragment {
            // A new fragment has no arguments yet, so the elvis creates the Bundle.
            val fragment = InviteFragment()
            val arguments = fragment.arguments ?: Bundle()
            // Every entry is stored with putSerializable, so each value must be Serializable. A
            // Long spaceId is, and it is read back with getLong("space").
            val values = linkedMapOf<String, Any>("space" to spaceId)
            for ((key, value) in values) {
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }
}
