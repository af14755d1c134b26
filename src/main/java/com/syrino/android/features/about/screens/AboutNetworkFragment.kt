/*
 * Fills BaseAboutFragment's hooks for a network. create stores the network and the lite and popup
 * flags in the arguments, and the lazy properties read them back with the current network and
 * false as defaults. Setup builds the header, then the base components, then an about card with
 * member count, website and location links. The click hooks open the member list, the invite
 * screen, the network's web settings and the company URL.
 */
package com.syrino.android.features.about.screens

import androidx.core.os.bundleOf
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.constants.AboutLinkType
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.members.screens.SpaceMembersListFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.ui.fragments.BaseAboutFragment

/** About a network (the current one unless given): header and about card, its member count opening its members, Invite the invite screen and Manage group the network's web settings; the lite version without actions. */
class AboutNetworkFragment : BaseAboutFragment<AboutNetworkFragment>() {
    companion object {
        private const val ARGUMENT_LITE = "lite"
        private const val ARGUMENT_POPUP = "popup"

        @JvmStatic
        @JvmOverloads
        fun create(isLiteVersion: Boolean, isPopup: Boolean, network: Network = Network.current()) = AboutNetworkFragment().apply {
            arguments = bundleOf(ARGUMENT_SPACE to network, ARGUMENT_LITE to isLiteVersion, ARGUMENT_POPUP to isPopup)
        }
    }

    override val space: Network by lazy { getArgumentSafe(ARGUMENT_SPACE, Network.current()) }
    override val isLiteVersion by lazy { getArgumentSafe(ARGUMENT_LITE, false) }

    override fun isPopupNavigation() = getArgumentSafe(ARGUMENT_POPUP, false)

    override fun onSetupComponents() {
        setupHeader(null)
        super.onSetupComponents()
        addAboutCard(true, AboutLinkType.MEMBER_COUNT, AboutLinkType.WEBSITE_URL, AboutLinkType.LOCATION)
    }

    override fun launchCompanyWebsite() = AppUtil.launchBrowser(space.companyUrl)

    override fun onMemberCountClicked() = SpaceMembersListFragment.create(space.id).show()

    override fun onInvite() = InviteFragment.createForSpace(space.id).show()

    override fun onManage() = WebUiNavigator.inNetwork().settings().show()
}
