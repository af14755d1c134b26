package com.syrino.android.app.navigation.bottom

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.containers.ContainerFragment
import com.syrino.android.app.navigation.commands.NavigateToChat
import com.syrino.android.app.navigation.commands.NavigateToNetworkSettings
import com.syrino.android.app.navigation.commands.NavigateToPersonalSettings
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.navigation.commands.NavigateToSolmeBexCollection
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.app.navigation.commands.PopToNetworkRoot
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.fragments.LegacyBaseConversationDetailFragment
import com.syrino.android.features.chat.fragments.ThreadConversationDetailFragment
import com.syrino.android.features.flexspaces.fragments.SolmeBexCollectionFragment
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.settings.fragments.SettingsPersonalFragment
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.utils.DialogUtil
import f9.ShowMainContentAction
import kotlinx.coroutines.launch

/** The main screen, in either form; [TabAdapter] pages hang under it. The one last shown carries out the app's navigation commands. */
interface IMainFragment {

    /** The current tab's container while the tabs show. */
    fun currentContainer(): ContainerFragment?

    /** Selects the main tab, or the profile tab when [profile]. */
    fun selectTab(profile: Boolean)

    /** Opens the command's screen, then runs its completion callback. */
    fun execute(command: NavigationCommand) {
        when (command) {
            is NavigateToProfile -> if ((command.userId ?: User.current().id) == User.current().id) popToRoot(true) else showProfile(command.userId!!)
            is PopToNetworkRoot -> popToRoot(false)
            is NavigateToSpace -> Network.current().let { network -> SolmeBex.refresh(null, command.spaceId, MNConsumer { space ->
                // Loaded after a switch to another network, the space is the other network's: it doesn't open over this one's.
                if (Network.current() !== network) return@MNConsumer
                if (command.clearBackStack) popToRoot(false)
                // The space already shown (its about popup's Join space) shows as loaded, not a second time over itself.
                val shown = FragmentNavigator.shownFragment() as? SolmeBexFragment
                if (shown?.spaceData?.id == space.id) shown.refreshSpace(space) else SolmeBexFragment.create(space).show()
                command.onResult?.accept(space)
            }, command.onError ?: MNConsumer { DialogUtil.showError(it) }) }
            is NavigateToSolmeBexCollection -> {
                // The collection already shown (picked again in the drawer) doesn't open a second time over itself.
                val shown = FragmentNavigator.shownFragment() as? SolmeBexCollectionFragment
                if (shown?.arguments?.getLong("collectionId") != command.collectionId) SolmeBexCollectionFragment.create(command.collectionId).show()
                command.onComplete?.run()
            }
            is NavigateToNetworkSettings -> { SettingsRootFragment().show(); command.onComplete.run() }
            is NavigateToPersonalSettings -> { SettingsPersonalFragment().show(); command.onComplete.run() }
            // The chat already shown (opened from the list while its toast still showed) doesn't open a second time over itself.
            is NavigateToChat -> if ((FragmentNavigator.shownFragment() as? LegacyBaseConversationDetailFragment)?.conversation?.id != command.conversation.id)
                ThreadConversationDetailFragment.create(command.conversation.id).show()
        }
    }

    /** Back to this screen (closing the popup and the screens above it), on the main or the profile tab. */
    private fun popToRoot(profile: Boolean) {
        FullScreenContainerDialog.dismissIfShowing()
        val fm = MBApplication.getMainActivity().supportFragmentManager
        if (fm.isStateSaved) fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        else fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        selectTab(profile)
    }

    /** Another member's profile, once loaded: on the current tab while the tabs show (closing the popup), else over the screen shown. */
    private fun showProfile(userId: Long) = Network.current().let { network -> NetworkPresenter.getMember(null, userId, MNConsumer { member ->
        // Loaded after a switch to another network or a Log out, as a space: it doesn't open over the next screen.
        if (Network.current() !== network) return@MNConsumer
        FullScreenContainerDialog.dismissIfShowing()
        val profile = ProfileFragment.create(Person(member.id, member.firstName, member.lastName, member.avatarUrl).apply { personalLinks = member.personalLinks })
        // Answered after a turn, the main screen made again shows it (this one is gone).
        val main = MBApplication.mainActivity?.mainScreen ?: this
        main.currentContainer()?.showFragment(profile) ?: FragmentNavigator.showFragment(profile)
        // On the Compose main screen's home navigation page, the main content (with the profile) shows.
        (main as? MainFragment)?.run { lifecycleScope.launch { ShowMainContentAction(this@run)() } }
    }, MNConsumer { DialogUtil.showError(it) }) }
}
