/*
 * Shows a celebration modal after a referred member joins: a title with their first name, confetti
 * over the whole screen, their avatar, a description and one action button, followed by an
 * optional referral footer. create() serializes the MemberData into the arguments, and the lazy
 * member property reads it back. onCreate logs a view event and requests the current network's
 * referral link, which fills the clipboard field when it arrives. onSetupComponents chooses
 * between a card layout and a plain layout based on a rollout flag, and adds the footer only when
 * the network's ambassador program is enabled. onDetach clears the current user's
 * new-level-reached state.
 */
package com.syrino.android.features.invite.screens

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.ReferralLinkData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.startRainParty
import com.syrino.android.features.content.shared.StackedAvatarComponent
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.invite.components.ClipboardFieldComponent
import com.syrino.android.features.invite.components.ClipboardFieldModel
import com.syrino.android.features.invite.components.RewardStatusComponent
import com.syrino.android.features.invite.components.RewardStatusModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.DividerModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.LegacyTextModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.views.StackedAvatarView
import java.io.Serializable
import java.util.LinkedHashMap
import nl.dionsegijn.konfetti.xml.KonfettiView

/**
 * Modal shown to a member once a user they referred has joined, built with create(); its public
 * no-argument constructor is for the framework restoring it.
 */
class ReferredUserJoinedFragment : FullComponentFragment(),
    DisableSpaceContext {
    companion object {
        fun create(
            newUser: MemberData
        ): ReferredUserJoinedFragment {
            val fragment = ReferredUserJoinedFragment()
            // A new fragment may carry no arguments, so a fresh Bundle is created when none
            // exists.
            val arguments = fragment.arguments ?: Bundle()
            val args = LinkedHashMap<String, Any>()
            args["user"] = newUser
            for ((key, value) in args) {
                // The cast throws ClassCastException if the value is not Serializable, so
                // MemberData must implement it for create() to work.
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

    private val member by lazy { requireArguments().getSerializable("user") as MemberData }
    /**
     * Read once on first use in onSetupComponents; a later change to the network setting does not
     * affect this instance.
     */
    private val showFooter by lazy {
        Network.current().isAmbassadorProgramEnabled
    }
    /**
     * Like showFooter, the flag is fixed for the life of this instance, so the layout choices
     * below stay consistent with each other.
     */
    private val isCardStyle by lazy {
        RolloutIdeas.isEnabled(RolloutIdeas.Idea.REDESIGNED_AMBASSADOR_ADJUSTMENTS)
    }

    private val titleComponent = TitleComponent(TitleModel.createFor(this))
    private val bodyTextComponent = LegacyTextComponent(LegacyTextModel())
    private val avatarComponent = StackedAvatarComponent(StackedAvatarModel())
    private val rewardStatusComponent = RewardStatusComponent(RewardStatusModel())
    private val dividerComponent = DividerComponent.separator(
        ifDarkLight(MNColor.grey_7, MNColor.semantic_placeholder),
        false
    )
    private val nextLevelTextComponent = LegacyTextComponent(LegacyTextModel())
    //Fallback
    private val shareTextComponent = LegacyTextComponent(LegacyTextModel())
    /**
     * The button's label depends on member and on the user's state, so it is built in
     * onSetupComponents; touching it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var actionButtonComponent: LegacyButtonComponent

    private val clipboardComponent = ClipboardFieldComponent(ClipboardFieldModel())
    private val contentContainer = ContainerComponent.create()
    private val cardContainer = ContainerComponent.createWhiteCard()
    private val footerContainer = ContainerComponent.createWhiteCard()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        LegacyAnalytics.sendEvent("viewed invite accepted modal", "view", "modal",
            "viewed_invite_accepted_modal", Network.current().id)

        NetworkPresenter.getReferralLink(
            this,
            Network.current().id,
            { onNetworkGot(it) }
        ) { it.printStackTrace() }
    }

    override fun onDetach() {
        // Clear after newly referred user has seen the modal:
        User.current().clearAmbassadorNewLevelReached()

        // The clear runs on every detach, however the modal was closed.
        super.onDetach()
    }

    private fun onNetworkGot(data: ReferralLinkData) {
        with(clipboardComponent.model){
            text = data.link
            markDirty()
        }
    }

    override fun onSetupComponents() {
        // Body and footer get the same theme-dependent color, so the two areas blend together.
        withBodyBackgroundColor(
            ifDarkLight(MNColor.grey_8, MNColor.semantic_placeholder).get(this)
        )
        withFooterBackgroundColor(
            ifDarkLight(MNColor.grey_8, MNColor.semantic_placeholder).get(this)
        )

        // The label is chosen here, but the click handler repeats the private-chat check when
        // tapped, so the action follows the state at tap time.
        actionButtonComponent = LegacyButtonComponent.create(MNString.fromStringRes(
            if (User.current().isPrivateChatEnabled(member))
                R.string.redeem_reward_modal_reward_button_send_message
            else
                R.string.complete
        ), LegacyButtonStyle.FILL_NETWORK_NO_MARGINS)

        titleComponent.apply {
            model.setTitle(MNString.fromStringRes(R.string.ambassador_child_newly_referred_user_congratulations, member.firstName))
                .setColorStyle(TitleColorStyle.DEFAULT_LIGHT)
            attachToFragment(this@ReferredUserJoinedFragment)
        }

        // The confetti view is created each time setup runs and starts immediately, and it is
        // placed as a full-size foreground over the fragment's content.
        KonfettiView(requireContext()).also { konfetti ->
            konfetti.startRainParty()

            setCustomForeground(
                konfetti,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        // The card container is only added in card style, so its padding and margin are set only
        // then.
        if (isCardStyle) {
            cardContainer.withHorizontalPaddingRes(R.dimen.m3)
            cardContainer.withVerticalPaddingRes(R.dimen.m1)
            cardContainer.withBottomMarginRes(R.dimen.m8)
        }
        footerContainer.withHorizontalPaddingRes(R.dimen.m2)
        footerContainer.apply {
            val bottomPadding = R.dimen.m1_5
            // Card style gives the footer a top padding of m2_5 and plain style gives m2; the
            // bottom padding is m1_5 in both cases.
            val topPadding = when (isCardStyle) {
                true -> R.dimen.m2_5
                false -> R.dimen.m2
            }

            withTopPaddingRes(topPadding)
            withBottomPaddingRes(bottomPadding)
            withBottomMarginRes(R.dimen.m10)

            // Although the container is created as a white card, plain style switches its style to
            // NONE.
            style = when (isCardStyle) {
                true -> ContainerComponent.Style.CARD
                false -> ContainerComponent.Style.NONE
            }
        }

        contentContainer.withHorizontalPaddingRes(R.dimen.m6)
        contentContainer.apply {
            val topPadding = when (isCardStyle) {
                true -> R.dimen.m5
                false -> 2131167043
            }
            withTopPaddingRes(topPadding)
            withBottomPaddingRes(R.dimen.m5)
        }

        bodyTextComponent.apply {
            model.text = MNString.fromStringRes(R.string.ambassador_child_newly_referred_user_congratulations_description, member.fullName)
            model.setStyle(LegacyTextStyle.TEXT_STYLE_3_GREY_1_REGULAR)
            setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
        }

        avatarComponent.apply {
            model.addAvatar(member.avatarUrl, StackedAvatarView.BorderStyle.NONE)
            model.size = StackedAvatarView.Size.HUGE
            setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
            // The vertical margin around the avatar is m3 in card style and m4_5 in plain style.
            withVerticalMarginRes(
                when (isCardStyle) {
                    true -> R.dimen.m3
                    false -> R.dimen.m4_5
                }
            )
        }

        // When private chat is allowed, this opens the captcha and then the private chat, tagged
        // with the new-level source; otherwise it notifies Ratings and then calls zoomOut().
        actionButtonComponent.model.setOnClickHandler {
            if (User.current().isPrivateChatEnabled(member)) {
                AmbassadorsModalRouter.openCaptchaThenPrivateChat(
                    member,
                    CaptchaSource.AMBASSADOR_NEW_LEVEL
                )
            } else {
                Ratings.onAmbassadorModalDismiss()
                zoomOut()
            }
        }

        shareTextComponent.apply {
            model.setText(R.string.share_your_invite_url)
            model.setStyle(LegacyTextStyle.TEXT_STYLE_5_GREY_3_BOLD)
            setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
        }

        // Unlike the level detail screen, the field is themed by the current network rather than
        // by a specific space.
        clipboardComponent.model.apply {
            themeContext = Network.current()
            onAfterCopied = {
                AppToastManager.showWithMessage(R.string.link_copied)
            }
        }

        if (isCardStyle) {
            // A single width value sizes both the divider and the reward status, so the two match
            // inside the card.
            val width = MNDimen.fromDimensionRes(2131166308)

            (dividerComponent.model as DividerModel).apply {
                this.width = width
            }

            rewardStatusComponent.model.apply {
                size = width
                // The handler ignores all four arguments and always opens the referral dashboard.
                onClickHandler = { _, _, _, _ ->
                    AmbassadorsModalRouter.openReferralDashboard()
                }
            }

            nextLevelTextComponent.model.text = run {
                val nextLevel = User.current().nextAmbassadorLevel
                if (nextLevel.isEmpty.not()) {
                    // minimumReferral selects the plural form and is also a format argument; for
                    // example, a level "Gold" needing 3 referrals uses the form for 3, with "Gold"
                    // and 3 filled in.
                    MNString.fromPluralStringRes(
                        R.plurals.ambassador_children_status_remaining_referrals,
                        nextLevel.minimumReferral,
                        nextLevel.name,
                        nextLevel.minimumReferral
                    )
                } else {
                    MNString.fromStringRes(2131886193)
                }
            }

            nextLevelTextComponent.model
                .setStyle(LegacyTextStyle.TEXT_STYLE_5_GREY_3_REGULAR)
            nextLevelTextComponent.apply {
                setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
                withTopMarginRes(R.dimen.m1_5)
                withHorizontalMarginsRes(R.dimen.m3)
            }
        }

        // The content container holds the body text, avatar and button in that order, and it is
        // the first body component after the title.
        contentContainer.addChild(bodyTextComponent)
        contentContainer.addChild(avatarComponent)
        contentContainer.addChild(actionButtonComponent)
        addBodyComponent(contentContainer)

        // region Footer
        if (showFooter) {
            // Card style adds a card with the reward status, divider and next-level text before
            // the footer; plain style gives the link field its own background and adds the share
            // prompt instead. The footer with the link field follows in both cases.
            when (isCardStyle) {
                true -> {
                    cardContainer.apply {
                        addChild(rewardStatusComponent)
                        addChild(dividerComponent)
                        addChild(nextLevelTextComponent)
                    }

                    addBodyComponent(cardContainer)
                }
                false -> {
                    clipboardComponent.model.apply {
                        fieldBackgroundColor = ifDarkLight(
                            MNColor.white,
                            MNColor.semantic_placeholder
                        )
                        // The background color changes after the model was created, so it is
                        // marked changed for the component to redraw.
                        markDirty()
                    }
                    addBodyComponent(shareTextComponent)
                }
            }

            footerContainer.addChild(clipboardComponent)
            addBodyComponent(footerContainer)
        }
        // endregion
    }

    //region FullComponentFragment
    override fun isPopupNavigation() = true

    /**
     * The getter always returns true and the setter discards any value assigned.
     */
    override var isSkipOnBack: Boolean
        get() = true
        set(value) {}
    //endregion FullComponentFragment
}
