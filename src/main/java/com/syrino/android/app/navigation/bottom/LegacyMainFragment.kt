package com.syrino.android.app.navigation.bottom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.syrino.android.R
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.app.navigation.commands.PopToNetworkRoot
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.extensions.navigationBus
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.MBFragment
import kotlinx.coroutines.launch
import timber.log.Timber

/** The main screen as a TabLayout over a ViewPager2: one page per bottom tab, through [TabAdapter]. */
class LegacyMainFragment : MBFragment(), IMainFragment {

    var tabAdapter: TabAdapter? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The main screen carries out the commands sent on the app's navigation bus while it exists.
        lifecycleScope.launch { navigationBus.commands.collect { execute(it) } }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_legacy_main, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        tabAdapter = TabAdapter(this, view.findViewById<ViewPager2>(R.id.main_pager), view.findViewById<TabLayout>(R.id.main_tabs))
    }

    override fun onDestroyView() {
        tabAdapter = null
        super.onDestroyView()
    }

    /** Back to this screen (closing the popup and the screens above it), on the command's tab. */
    private fun execute(command: NavigationCommand) {
        val toProfile = command is NavigateToProfile && (command.userId ?: User.current().id) == User.current().id
        if (command is NavigateToProfile && !toProfile) return showProfile(command.userId!!)
        if (command !is PopToNetworkRoot && !toProfile) return Timber.d("No screen for $command")
        FullScreenContainerDialog.dismissIfShowing()
        val fm = parentFragmentManager
        if (fm.isStateSaved) fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        else fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        val tab = tabAdapter?.let { if (toProfile) it.profileTab else it.mainTab } ?: return
        if (!tab.isSelected) tab.select()
    }

    /** Another member's profile, once loaded: on the current tab while the tabs show (closing the popup), else over the screen shown. */
    private fun showProfile(userId: Long) = NetworkPresenter.getMember(null, userId, MNConsumer { member ->
        FullScreenContainerDialog.dismissIfShowing()
        val profile = ProfileFragment.create(Person(member.id, member.firstName, member.lastName, member.avatarUrl))
        tabAdapter?.getCurrentContainerFragment()?.showFragment(profile) ?: profile.show()
    }, MNConsumer { DialogUtil.showError(it) })

    fun profileTab() = tabAdapter!!.profileTab

    /** Builds the tabs again (the mediator refreshes them from the adapter); [selectMainTab] then goes to the main tab. */
    fun refreshTabs(selectMainTab: Boolean) {
        val adapter = tabAdapter ?: return
        adapter.notifyDataSetChanged()
        if (selectMainTab) adapter.mainTab.select()
    }
}
