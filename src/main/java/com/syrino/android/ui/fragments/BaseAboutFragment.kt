/*
 * Builds the shared About screen for a space: a dynamic header, a subtitle and subtext in the hero
 * area, and a call-to-action area whose buttons and texts are picked from membership, host status,
 * privacy and plan data. Subclasses supply `space` and override the empty action hooks; the base
 * class binds button and link clicks to those hooks. `onSetupComponents` attaches the hero
 * components and chooses the buttons. The optional `setupHeader`, `addAboutCard`, `addManageCard`
 * and `addWelcomePostsCard` calls fill the header and append cards. The same component instances
 * are reused throughout and changed through their models, usually followed by `markDirty`.
 */
package com.syrino.android.ui.fragments

import android.annotation.SuppressLint

import androidx.annotation.StringRes

import com.syrino.android.R
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.AboutLinkType
import com.syrino.android.data.constants.BundlePlanType
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.data.constants.SpacePrivacy
import com.syrino.android.data.models.User
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.feed.query.PinnedFeedQuery
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.presenters.utils.Log
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.LegacyTextModel
import com.syrino.android.ui.components.LinkComponent
import com.syrino.android.ui.components.LinkModel
import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog

import java.util.Locale

/**
 * The lint suppression covers every member of the class. `T` is the concrete subclass itself, as
 * `BaseInfoFragment<T>` requires. `space` must be available before `onSetupComponents` or
 * `setupHeader` run, since both read it.
 */
@SuppressLint("WrongConstant")
abstract class BaseAboutFragment<T : BaseAboutFragment<T>> : BaseInfoFragment<T>() {

    // region Properties & Components
    // Top Header & Card
    abstract val space: OwnableSpace

    /**
     * Created on first access with the logo item shown. `onSetupComponents` and `setupHeader`
     * share this one instance, so either call order configures the same header.
     */
    private val headerComponent by lazy {
        DynamicTitleHeaderComponent().apply {
            model.showLogoItem(true)
        }
    }

    /**
     * Starts with the space_8 bottom margin. `setSubText` moves this margin between the subtitle
     * and `subText`, depending on whether `subText` is visible.
     */
    private val subtitleText: LegacyTextComponent = LegacyTextComponent(LegacyTextModel()).apply {
        model.setStyle(LegacyTextStyle.TEXT_STYLE_3_BLACK_REGULAR)
        withBottomMarginRes(R.dimen.space_8)
    }

    /**
     * Filled only through `setSubText`, which also shows or hides it.
     */
    private val subText: LegacyTextComponent = LegacyTextComponent(LegacyTextModel()).apply {
        model.setStyle(LegacyTextStyle.TEXT_STYLE_3_GREY_5_REGULAR)
    }

    // Private Space CTAs
    private val actionContainer: ContainerComponent = ContainerComponent.create()
    /**
     * Most branches in `onSetupComponents` retitle or hide this button. `secondaryButton` is used
     * only when `setupJoinButton(false)` selects it.
     */
    private val primaryButton: LegacyButtonComponent = LegacyButtonComponent(LegacyButtonModel()).setStyle(LegacyButtonStyle.FILL_SPACE)
    /**
     * Together with `detailText`, used only by the paid-plan and pending-invite states. Both are
     * hidden during setup until one of those states shows them.
     */
    private val infoText: LegacyTextComponent = LegacyTextComponent(LegacyTextModel()).apply {
        model.setStyle(LegacyTextStyle.SUBTEXT_GREY_1)
    }
    private val detailText: LegacyTextComponent = LegacyTextComponent(LegacyTextModel()).apply {
        model.setStyle(LegacyTextStyle.TEXT_STYLE_3_SPACE_REGULAR)
    }
    private val secondaryButton: LegacyButtonComponent = LegacyButtonComponent(LegacyButtonModel()).setStyle(LegacyButtonStyle.OUTLINE_SPACE)
    // endregion

    override fun onSetupComponents() {
        super.onSetupComponents()
        // In popup navigation the full-screen dialog's title component is removed. If
        // `getInstance` returns null, nothing is removed.
        if (isPopupNavigation()) {
            FullScreenContainerDialog.getInstance()?.removeTitleComponent()
        }

        setSpecialHeaderComponent(headerComponent)
        addHeroComponent(subtitleText)
        addHeroComponent(subText)
        // The lite version gets only the header and the two hero texts. No action container,
        // buttons or extra texts are added.
        if (!isLiteVersion) {
            addHeroComponent(actionContainer)
            // The `addChild` order fixes the vertical order: primary button, info text, detail
            // text, then secondary button.
            actionContainer.addChild(primaryButton)
            primaryButton.model.setThemeContext(space)

            infoText.model.setThemeContext(space)
            detailText.model.setThemeContext(space)

            actionContainer.addChild(infoText)
            actionContainer.addChild(detailText)
            infoText.model.gone()
            detailText.model.gone()

            actionContainer.addChild(secondaryButton)
            secondaryButton.model.setThemeContext(space)

            // With this flag on, the `when` takes the first matching branch, so the order decides
            // the outcome. A member with a paid suggested plan stops at the member branch. A host
            // who is not a member gets Manage. A non-member with an empty suggested plan and 3
            // bundles gets "show bundle options". A non-member with a free plan gets Join.
            if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.PRIVACY_BREAKDOWN)) {
                primaryButton.model.show()
                secondaryButton.model.gone()
                when {
                    // Member Actions
                    space.isMember -> {
                        // A member who cannot invite sees no primary button at all.
                        if (space.canInvite()) setupInviteButton() else primaryButton.model.gone()
                    }
                    // Host Actions
                    User.current().isHost -> setupManageButton()
                    // Non-Members, Joinable Spaces
                    space.suggestedPlan.isEmpty && space.bundleCount() == 0 && space.isJoinable -> setupManageButton()
                    // Non-Members, Join by Link Space
                    space.suggestedPlan.isEmpty && space.bundleCount() == 0 && !space.isJoinable -> primaryButton.model.gone()
                    // Non-Members, N Bundles Available
                    space.suggestedPlan.isEmpty && space.bundleCount() > 0 -> primaryButton.model
                        .setTitle(R.string.show_bundle_options)
                        .setOnClickHandler { onShowBundleOptions() }
                        .markDirty()
                    // Trial Offer Present
                    space.suggestedPlan.hasFreeTrial() -> primaryButton.model.gone()
                    // Installment Offer Present
                    space.suggestedPlanBundlePlanType == BundlePlanType.MONTH_YEAR -> primaryButton.model.gone()
                    // Subscription Offer Present
                    space.isSuggestedPlanSubscription -> primaryButton.model.gone()
                    // Token Gated Offer Present
                    space.suggestedPlan.isTokenGated -> primaryButton.model.gone()
                    // Free/Nonpaid Plan Present
                    space.isSuggestedPlanFree || space.isSuggestedPlanNonpaid -> primaryButton.model
                        .setTitle(R.string.join_space)
                        .setOnClickHandler { joinSpace() }
                        .markDirty()
                    // Limited Time/One Time Offer Present
                    space.suggestedPlan.isOneTimePurchase -> primaryButton.model.gone()
                    // Fallback
                    else -> {
                        // When no offer shape matches, a server log carries the space id and the
                        // primary button is hidden.
                        Log.toServer(
                            Log.Label.UNABLE_TO_CALCULATE_CALL_TO_ACTION_BUTTONS,
                            "Entered fallback clause in About Space. Unknown SolmeBex configuration " +
                            "encountered for: ${space.id}."
                        )
                        primaryButton.model.gone()
                    }
                }
            } else {
                // Legacy path, chosen by `space.privacy`. `isMember()` here also applies the
                // session checks of `isOutsideOfCurrentNetwork` to Network spaces.
                primaryButton.model.show()
                secondaryButton.model.gone()
                val host = User.current().isHost
                when (space.privacy) {
                    // A member gets Invite. For a non-Network space, both the host branch and the
                    // non-host branch get Manage. A non-member on a Network space gets no title or
                    // handler set here.
                    SpacePrivacy.PUBLIC -> {
                        // Public Spaces
                        if (isMember()) {
                            setupInviteButton()
                        } else if (host && space !is Network) {
                            setupManageButton()
                        } else if (space !is Network) {
                            setupManageButton()
                        }
                    }
                    SpacePrivacy.PRIVATE -> {
                        // Private Spaces
                        if (isMember()) {
                            if (space.canInvite()) {
                                setupInviteButton()
                            } else {
                                // A member who cannot invite sees an "already a member" message
                                // built from the space name and silo name, plus a Request button.
                                setSubText(resolveString(R.string.already_member_of_space, space.name, space.siloName))
                                setupRequestButton()
                            }
                        } else if (host) {
                            setupManageButton()
                            setSubText(R.string.private_group_message_host)
                        } else {
                            // A non-host outsider gets the pending-invite state. On a Network
                            // space, the Join button is added as the secondary button, because
                            // `shouldShowManage = false` selects `secondaryButton`.
                            setupPendingInviteState()

                            if (space is Network) {
                                setupJoinButton(shouldShowManage = false)
                            }
                        }
                    }
                    // Secret spaces work like private ones, except that a member without invite
                    // rights gets no button. An outsider can join only a Network space, and does
                    // so through the primary button.
                    SpacePrivacy.SECRET -> {
                        // Secret Spaces
                        if (isMember()) {
                            if (space.canInvite()) {
                                setupInviteButton()
                            } else {
                                setSubText(R.string.group_is_secret)
                                primaryButton.model.gone()
                            }
                        } else if (host) {
                            setupManageButton()
                            setSubText(R.string.private_group_message_host)
                        } else {
                            setSubText(resolveString(R.string.not_member_of_space, space.name, space.siloName))
                            if (space is Network) {
                                setupJoinButton(shouldShowManage = true)
                            } else {
                                primaryButton.model.gone()
                            }
                        }
                    }
                    // Paid spaces look the space up again by id. If it is not found, the whole
                    // `onSetupComponents` returns at that point.
                    SpacePrivacy.PAID -> {
                        // Paid Spaces
                        val apiPaidSpace = OwnableSpace.get(space?.id ?: return) ?: return
                        if (isMember()) {
                            if (space.canInvite()) {
                                setupInviteButton()
                            } else {
                                setupRequestButton()
                            }
                        } else if (host) {
                            setupManageButton()
                            setSubText(R.string.private_group_message_host)
                        } else if (apiPaidSpace.suggestedPlan.isEmpty) {
                            // Empty suggested plan: the button gets the "space to unlock" title
                            // and an outline style. No click handler is set in this branch.
                            primaryButton.model.setTitle(R.string.space_to_unlock)
                            primaryButton.setStyle(LegacyButtonStyle.OUTLINE_G6_FILL)
                        } else if (apiPaidSpace.suggestedPlan.isPaid) {
                            // Paid plan: the button is hidden and both texts are shown. Their verb
                            // is "purchase" for one-time or installment plans and "signup" for any
                            // other paid plan. Lowercasing with `Locale.ROOT` keeps the result the
                            // same under any device locale, for example Turkish.
                            val plan = apiPaidSpace.suggestedPlan
                            primaryButton.model.gone()
                            infoText.model.setStyle(LegacyTextStyle.TEXT_STYLE_2_SPACE_BOLD).setText(
                                resolveString(
                                    R.string.space_join_cta,
                                    if (plan.isOneTimePurchase || plan.isInstallment)
                                        resolveString(R.string.purchase).lowercase(Locale.ROOT)
                                    else
                                        resolveString(R.string.signup).lowercase(Locale.ROOT)
                                )
                            ).show()
                            detailText.model.setText(
                                resolveString(
                                    R.string.paid_group_message,
                                    if (plan.isOneTimePurchase || plan.isInstallment)
                                        resolveString(R.string.purchase).lowercase(Locale.ROOT)
                                    else
                                        resolveString(R.string.signup).lowercase(Locale.ROOT)
                                )
                            ).show()
                        } else {
                            // Any remaining plan: the button text comes from `PaymentUtils` and a
                            // click goes to `onPaidSpaceClicked` with the looked-up space.
                            primaryButton.model
                                .setTitle(PaymentUtils.getSpacePaidButtonText(apiPaidSpace))
                                .setOnClickHandler { onPaidSpaceClicked(apiPaidSpace) }
                        }
                    }
                    // INVALID leaves the primary button visible exactly as set above.
                    SpacePrivacy.INVALID -> { /* DO NOTHING */
                    }
                }
            }
        }
    }

    @Deprecated(
        message = "TODO P&P: Remove this unneeded method call when the PRIVACY_BREAKDOWN feature flag is being removed, project as it is an added step that [space.isMember] handles correctly now. Directly call that instead.",
        replaceWith = ReplaceWith("direct calls to [OwnableSpace.isMember]")
    )
    /**
     * For a Network, membership is derived from the session: true only when logged in, viewing the
     * current network's id, and not in external onboarding. Other spaces use their own `isMember`.
     */
    fun isMember(): Boolean {
        return if (space is Network) {
            !isOutsideOfCurrentNetwork()
        } else {
            space.isMember
        }
    }

    /**
     * True if any one of three checks holds. For example, a logged-in user viewing another
     * network's page gets true even with no onboarding active.
     */
    fun isOutsideOfCurrentNetwork(): Boolean {
        return !AppSession.isLoggedIn()
            || (space is Network && space.id != Network.current().id)
            || ExternalOnboarding.isActive()
    }

    /**
     * Fills the shared header from `space`. `statusBadge` goes at the bottom and the optional
     * `privacyBadge` at the top; passing null for either clears that slot if the model treats null
     * that way.
     */
    fun setupHeader(statusBadge: BadgeModel?, privacyBadge: BadgeModel? = null) {
        val hasVideo = space.headerVideo.isNotEmpty()
        val model = headerComponent.model
        model.setTitle(space.name)
        model.setImageUrl(viewContext, space.headerImageUrl)
        model.setThemeContext(space)
        model.showPlayIcon(hasVideo)
        model.setBottomBadge(statusBadge)
        model.setTopBadge(privacyBadge)
        // Only non-Network spaces get a context label. A SolmeBex space uses the current network's
        // collection name for its `collectionId`; any other space uses `siloName`.
        if (space !is Network) {
            headerComponent.model.setContext(
                if (space is SolmeBex) {
                    val siloId = (space as SolmeBex).collectionId
                    Network.current().getSolmeBexCollectionName(siloId).toMNString()
                } else {
                    space.siloName.toMNString()
                }
            )
        }
        // The header image becomes clickable only when a header video exists. Otherwise no
        // listener is set here.
        if (hasVideo) {
            headerComponent.setImageClickListener {
                onPlayHeaderVideo()
            }
        }

        headerComponent.model.setAvatarUrl(space.lightAvatarUrl)

        subtitleText.model.setText(space.subtitle)
    }

    // region Toolbar Cards
    @Deprecated(message = "TODO P&P: Remove this after PRIVACY_BREAKDOWN project.")
    fun addAboutCard(allowClick: Boolean, vararg links: AboutLinkType): ContainerComponent {
        // Builds a card titled with the space's silo name. Rows are added in argument order, and a
        // repeated type adds its row again.
        val list = addCardedComponent(resolveString(R.string.about_group_type, space.siloName))
        for (link in links) {
            when (link) {
                // The info row appears only for non-Network spaces, with a size-1 avatar from the
                // intermediate network.
                AboutLinkType.INFO -> if (space !is Network) {
                    list.addChild(
                        LinkComponent(
                            LinkModel()
                                .setTitle(space.buildInfoText())
                                .setThemeContext(space)
                                .setAvatarSize(1)
                                .setLeftAvatarUrl(Network.intermediate(true).lightAvatarUrl)
                        ).withDefaultHorizontalMargins()
                    )
                }
                AboutLinkType.MEMBER_COUNT -> {
                    // For non-hosts the member-count row is skipped while HIDE_MEMBER_COUNT is on.
                    // `continue` moves on to the next requested link.
                    if (!User.current().isHost && Network.current().isFeatureFlagEnabled(FeatureFlag.HIDE_MEMBER_COUNT)) {
                        continue
                    }
                    // Clickable only for visible spaces whose member list feature is not disabled
                    val canClick = if (!ExternalOnboarding.isActive() && (space.isPublic || space.isMember)) {
                        (space as? SolmeBex)?.memberListFeature?.isEnabled ?: true
                    } else {
                        // External onboarding, or a space that is neither public nor joined, makes
                        // the row unclickable.
                        false
                    }

                    // `canClick` both disables the row and guards the handler. A non-SolmeBex
                    // space, or a null `memberListFeature`, counts as enabled through `?: true`.
                    list.addChild(
                        LinkComponent(
                            LinkModel()
                                .setLeftIconPerson()
                                .setTitle(space.buildMemberCountText())
                                .setRightIconChevronForward()
                                .setThemeContext(space)
                                .markEnabled(canClick)
                                .setOnClickHandler {
                                    if (canClick) onMemberCountClicked()
                                }
                        ).withDefaultHorizontalMargins()
                    )
                }
                AboutLinkType.WEBSITE_URL -> {
                    // The website row needs a non-blank URL and `allowClick`, so
                    // `markEnabled(allowClick)` is always true at that point.
                    if (space.companyUrl.isNotBlank() && allowClick) {
                        list.addChild(
                            LinkComponent(
                                LinkModel()
                                    .setLeftIconLink()
                                    .setRightIconChevronForward()
                                    .markEnabled(allowClick)
                                    .setTitle(R.string.visit_website)
                                    .setThemeContext(space)
                                    .setOnClickHandler { launchCompanyWebsite() }
                            ).withDefaultHorizontalMargins()
                        )
                    }
                }
                AboutLinkType.LOCATION -> {
                    // The location row appears only with the LOCATION flag on and a non-blank
                    // location. It has no click handler.
                    if (Network.current().isFeatureFlagEnabled(FeatureFlag.LOCATION) && space.location.isNotBlank()) {
                        list.addChild(
                            LinkComponent(
                                LinkModel()
                                    .setLeftIconLocation()
                                    .setTitle(space.location)
                            ).withDefaultHorizontalMargins()
                        )
                    }
                }
            }
        }
        return list
    }

    /**
     * Returns without adding anything if the space is not found by id or in the lite version. The
     * settings link is always added; the group-management link is added only for hosts and
     * moderators.
     */
    fun addManageCard() {
        val space = this.space ?: return
        val apiSpace = OwnableSpace.get(space.id) ?: return
        if (isLiteVersion) return
        val component = addCardedComponent(R.string.manage_space)

        component.addChild(
            LinkComponent(
                LinkModel()
                    .setTitle(R.string.manage_space_settings)
                    .setLeftIconSettings()
                    .setThemeContext(this.space)
                    .setRightIconChevronForward()
                    .setOnClickHandler { onManageSpaceSettings(apiSpace) }
            ).withDefaultHorizontalMargins()
        )

        if (apiSpace.isHostOrModerator) {
            component.addChild(
                LinkComponent(
                    LinkModel()
                        .setTitle(apiSpace.groupManagementTitle)
                        .setLeftIconSettings()
                        .setThemeContext(this.space)
                        .setRightIconChevronForward()
                        .setOnClickHandler { onManageGroup(apiSpace) }
                ).withDefaultHorizontalMargins()
            )
        }
    }

    fun addWelcomePostsCard(): ContainerComponent {
        // In the lite version, returns a new container that is never added to the body, so callers
        // can handle the result the same way in every case.
        if (isLiteVersion) return ContainerComponent.create()

        val container = ContainerComponent(ContainerModel().setWhiteColor())
            .setStyle(ContainerComponent.Style.BOX)
            .withTopPaddingRes(R.dimen.space_12)

        val feedList = RecyclerComponent(RecyclerModel())

        val titleRes =
            if (space is Network && Network.current().isFeatureFlagEnabled(FeatureFlag.WELCOME_CHECKLIST)){
                R.string.onboarding_checklist
            } else {
                R.string.welcome_posts
            }

        container.addChild(LegacyTextComponent.create(titleRes, LegacyTextStyle.TEXT_STYLE_2_GREY_1_BOLD)
            .withLeftMarginRes(R.dimen.space_24))

        container.addChild(feedList)
        addBodyComponent(container)

        // Requests the space's pinned feed, filtered by `WELCOME_POSTS_FILTER`.
        val query = PinnedFeedQuery.create(space.id, WELCOME_POSTS_FILTER)

        // Runs asynchronously and the container is returned before loading ends. On success the
        // result goes to `onLoadInitialFeed` to fill `feedList`; on failure the whole card is
        // hidden.
        NetworkPresenter.getFeedForAboutPage(
            this,
            query,
            {
                onLoadInitialFeed(feedList, container, it)
            },
            {
                container.model.gone()
            }
        )

        return container
    }
    // endregion

    // region Actions
    open fun onPlayHeaderVideo() {}
    /**
     * These hooks are empty in the base class. Buttons and links call them, and subclasses
     * override them to act.
     */
    open fun launchCompanyWebsite() {}
    open fun onMemberCountClicked() {}
    open fun onManage() {}
    open fun joinSpace() {}

    protected open fun onShowBundleOptions() {}
    protected open fun onManageSpaceSettings(ownableSpace: OwnableSpace) {}
    protected open fun onManageGroup(ownableSpace: OwnableSpace) {}
    protected open fun onViewRequest(ownableSpace: OwnableSpace) {}
    protected open fun onPaidSpaceClicked(ownableSpace: OwnableSpace) {}

    /**
     * `feedResult` arrives untyped, so an override must cast it to the type the presenter
     * delivers.
     */
    protected open fun onLoadInitialFeed(
        feedList: RecyclerComponent,
        container: ContainerComponent,
        feedResult: Any?
    ) {}

    /**
     * `true` selects the primary button and `false` the secondary one. `show()` is needed because
     * the secondary button is hidden during setup.
     */
    protected fun setupJoinButton(shouldShowManage: Boolean) {
        val button = if (shouldShowManage) primaryButton else secondaryButton
        button.model
            .setTitle(R.string.join_this_space)
            .setOnClickHandler { joinSpace() }
            .show()
            .markDirty()
    }

    /**
     * Does not call `show()`, so the button stays visible only if it was shown earlier, as
     * `onSetupComponents` does before choosing a branch.
     */
    protected fun setupInviteButton() {
        primaryButton.model
            .setTitle(R.string.invite_to_space)
            .setOnClickHandler { onInvite() }
            .markDirty()
    }

    protected fun setupRequestButton() {
        primaryButton.model
            .setTitle(R.string.request_to_join_space)
            .setOnClickHandler { onRequest() }
            .markDirty()
    }

    protected fun setupManageButton() {
        // Hosts see the "manage group" title; everyone else sees "manage your group".
        val titleRes = if (User.current().isHost) R.string.manage_group else R.string.manage_your_group
        primaryButton.model
            .setTitle(titleRes)
            .setOnClickHandler { onManage() }
            .markDirty()
    }

    /**
     * Returns silently if the space is not found by id. Otherwise it sets the private-group
     * subtext and picks a state. A SolmeBex space with a pending invite request shows a message
     * with a no-op click handler and hides the button. Any other space shows a "View request"
     * button and hides the message.
     */
    fun setupPendingInviteState() {
        val apiSpace = OwnableSpace.get(space?.id ?: return) ?: return
        setSubText(resolveString(R.string.group_is_private, space.name, space.siloName))

        val ownedSpace = space as? SolmeBex
        if (ownedSpace != null && ownedSpace.hasPendingInviteRequest()) {
            infoText.model
                .setStyle(LegacyTextStyle.SUBTEXT_GREY_1)
                .setText(resolveString(R.string.pending_request_message, resolveString(R.string.group)))
                .setOnClickHandler { }
                .show()
            primaryButton.model.gone()
        } else {
            primaryButton.model
                .setTitle(R.string.view_request)
                .setOnClickHandler { onViewRequest(apiSpace) }
                .show()
            infoText.model.gone()
        }

        // Both models are marked dirty after either branch, since each branch changes both of
        // them.
        primaryButton.model
            .markDirty()
        infoText.model
            .markDirty()
    }

    protected open fun onInvite() {}
    protected open fun onRequest() {}

    /**
     * Resolves the string resource and delegates to the String overload.
     */
    fun setSubText(@StringRes textResourceId: Int) {
        setSubText(resolveString(textResourceId))
    }

    fun setSubText(text: String?) {
        val textComponent = subText
        val titleComponent = subtitleText
        // Keeps the 8-unit gap under whichever line is last visible. Non-empty text zeroes the
        // subtitle's margin and shows `subText` with space_8; null or empty text hides `subText`
        // and gives space_8 back to the subtitle.
        if (!text.isNullOrEmpty()) {
            titleComponent.withBottomMarginRes(R.dimen.space_0)
            textComponent
                .withBottomMarginRes(R.dimen.space_8)
                .model.show().setText(text).markDirty()
        } else {
            titleComponent.withBottomMarginRes(R.dimen.space_8)
            textComponent.model.gone()
        }
    }
    // endregion

    // region Helpers
    fun runIfNotBusy(model: LegacyButtonModel, action: () -> Unit) {
        // The model is marked busy before `action` runs, so a second tap during the action is
        // ignored. This method never clears the busy flag.
        if (!model.isBusy) {
            model.markBusy()
            action()
        }
    }
    // endregion

    // region Companion
    companion object {
        /**
         * `ARGUMENT_SPACE` is an argument key; `WELCOME_POSTS_FILTER` is the filter value passed
         * to `PinnedFeedQuery` in `addWelcomePostsCard`.
         */
        const val ARGUMENT_SPACE = "space"
        const val WELCOME_POSTS_FILTER = "welcome"
    }
    // endregion
}
