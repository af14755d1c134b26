/*
 * Fills BaseAboutFragment's hooks for one space, which is shown as a popup in every case. create
 * stores the space and a bundled-product flag in the arguments, and that flag becomes
 * isLiteVersion. Setup adds the header, the base components, an about card, a manage card for
 * members only and a welcome-posts card. onLoadInitialFeed turns a feed result into one tappable
 * title row per post, and the other hooks open members, invite, web settings or space settings, or
 * join the space.
 */
package com.syrino.android.features.about.screens

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import app.dispatch.SpaceAboutConsumer
import app.solmebex.ManageSpaceClickListener
import app.ui.clicks.IndexedThunk
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.AboutLinkType
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.ListData
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.members.screens.SpaceMembersListFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.LinkModel
import com.syrino.android.ui.adapters.GenericListAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.fragments.BaseAboutFragment
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand

/** The about popup of a space of the network; in bundled product mode (the lite version) without its actions. */
class AboutSolmeBexFragment : BaseAboutFragment<AboutSolmeBexFragment>() {
    companion object {
        private const val ARGUMENT_BUNDLED_PRODUCT_MODE = "bundled_product_mode"

        @JvmStatic
        @JvmOverloads
        fun create(space: SolmeBex, bundledProductMode: Boolean = false) = AboutSolmeBexFragment().apply {
            // bundledProductMode defaults to false, so create(space) builds the full version with
            // its actions.
            arguments = bundleOf(ARGUMENT_SPACE to space, ARGUMENT_BUNDLED_PRODUCT_MODE to bundledProductMode)
        }
    }

    /**
     * The space is produced by IndexedThunk case 19 on first access; the cast throws
     * ClassCastException if that value is not a SolmeBex.
     */
    override val space: SolmeBex by lazy { IndexedThunk(this, 19)() as SolmeBex }
    override val isLiteVersion by lazy { getArgumentSafe(ARGUMENT_BUNDLED_PRODUCT_MODE, false) }

    /**
     * The network screen takes its popup flag from an argument, but this screen is a popup in
     * every case.
     */
    override fun isPopupNavigation() = true

    override fun onSetupComponents() {
        setupHeader(null)
        super.onSetupComponents()
        addAboutCard(true, AboutLinkType.INFO, AboutLinkType.MEMBER_COUNT, AboutLinkType.WEBSITE_URL, AboutLinkType.LOCATION)
        // Its management (notifications, Leave space) is a member's.
        if (space.isMember) addManageCard()
        addWelcomePostsCard()
    }

    /** The space's welcome posts (its pinned ones), a row each with its title; a tap opens the post. None hides the card. */
    override fun onLoadInitialFeed(feedList: RecyclerComponent, container: ContainerComponent, feedResult: Any?) {
        // The unchecked cast requires feedResult to be a ListData, and null or any other type
        // throws here. Card kinds other than PostCard are dropped by filterIsInstance, so three
        // feed items of which two are posts give two rows.
        @Suppress("UNCHECKED_CAST")
        val cards = (feedResult as ListData<FeedData>).items.map { FeedCard.createFromFeedData(it) }.filterIsInstance<PostCard>()
        // With no posts the container is hidden and no adapter is installed, so no empty card
        // shows.
        if (cards.isEmpty()) {
            container.model.gone()
            return
        }
        feedList.model.adapter = GenericListAdapter(this, object : GenericListAdapter.Source {
            override val listItems = cards
            // On the white welcome card: dark in dark mode too.
            override fun onCreateItemView(inflater: LayoutInflater, parent: ViewGroup) = TextView(parent.context).apply { ifDarkLight(MNColor.grey_1, null)?.let { setTextColor(it.get(context)) } }
            override fun onBindItemView(view: View, item: Any?) = with(view as TextView) {
                text = (item as PostCard).post.title
                // item was cast to PostCard on the line above, so the tap hands that same card to
                // ContentController.
                setOnClickListener { ContentController.selectCard(item).go() }
            }
        })
        // The list holds only the cards computed here, so swipe-to-refresh is turned off before
        // renderAndPopulate draws the list with the new adapter.
        feedList.model.swipeToRefreshEnabled = false
        feedList.renderAndPopulate()
    }

    override fun launchCompanyWebsite() = AppUtil.launchBrowser(space.companyUrl)

    override fun onMemberCountClicked() = SpaceMembersListFragment.create(space.id).show()

    override fun onInvite() = InviteFragment.createForSpace(space.id).show()

    override fun onManage() {
        // Settings open for this space, whereas the network screen opens the network's web
        // settings.
        WebUiNavigator.inSpace(space).settings().show()
    }

    /**
     * Both management hooks act on the space passed in, not on this screen's own space.
     */
    override fun onManageSpaceSettings(ownableSpace: OwnableSpace) = ManageSpaceClickListener(ownableSpace.id).invoke()

    /**
     * SpaceAboutConsumer case 2 is given a new, empty LinkModel; the space comes through its
     * constructor.
     */
    override fun onManageGroup(ownableSpace: OwnableSpace) = SpaceAboutConsumer(2, ownableSpace).accept(LinkModel())

    /** Joins, then opens the space (the popup made again by a turn too; Back may have closed it). */
    override fun joinSpace() = NetworkPresenter.joinSolmeBex(null, space.id,
        MNAction { if (FragmentNavigator.isShowingFragment(AboutSolmeBexFragment::class.java)) { FullScreenContainerDialog.dismissIfShowing(); sendNavigationCommand(NavigateToSpace(space.id)) } }, MNConsumer<CommandError> { DialogUtil.showError(it) })

    /**
     * Adds DividerComponent's 40dp spacer as a body component.
     */
    fun addBottomSpacer() = addBodyComponent(DividerComponent.spaceDivider40dp())
}
