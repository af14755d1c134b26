package com.syrino.android.contexts

import actions.ScreenFactory
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager2.widget.ViewPager2
import androidx.lifecycle.lifecycleScope
import app.callbacks3.SwitchLambda
import app.dispatch3.DispatchAction
import appupdate.produceAppUpdateInfo
import f9.ShowMainContentAction
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.gms.common.api.GoogleApiClient
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.IMainFragment
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.app.navigation.bottom.viewmodels.MainFragmentModel
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.realtime.Realtime
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.User
import com.syrino.android.features.drawer.DrawerHostAdapter
import com.syrino.android.features.drawer.pages.NavigationDrawerFragment
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.utils.DialogUtil
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import f9.ShowHomeNavAction
import timber.log.Timber

/**
 * The launcher activity: hosts the fragment container that the app's navigation shows screens in,
 * beside the navigation drawer. It shows the main screen once the session has its member and network.
 */
class MainActivity : BasePipActivity(), SubscriptionHandler {

    override val viewContext: Context get() = this

    /** The location services client, while one is connected. */
    var googleApiClient: GoogleApiClient? = null

    private val drawer: DrawerLayout get() = findViewById(R.id.main_drawer)

    private val drawerViewModel: NavigationDrawerViewModel by viewModels { ScreenFactory(5)() as NavigationDrawerViewModel.Factory }

    /** The main screen last shown: it carries out the commands sent on the app's navigation bus; a link kept waiting for it opens once it is there (DispatchAction 7). */
    var mainScreen: IMainFragment? = null
        set(value) { field = value; DispatchAction(7).run() }

    override fun onCreate(savedInstanceState: Bundle?) {
        MBApplication.mainActivity = this
        // Made again in a new process (the app ended in the background), the saved screens would show without the member's session, which lives in memory: the app starts afresh.
        val fresh = savedInstanceState == null || !sessionStarted
        if (fresh) savedInstanceState?.clear()
        super.onCreate(savedInstanceState)
        DevicePermissionHandler.listenAgain(this)
        setContentView(R.layout.activity_main_drawer)
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        onBackPressedDispatcher.addCallback(this) {
            // The Compose main screen's drawer is its home navigation page: Back shows the main content.
            val home = (mainScreen as? MainFragment)?.takeIf { FragmentNavigator.isShowingFragment(MainFragment::class.java) && it.viewModel.pagerState.currentPage == MainFragmentModel.MainTabs.HOME_NAV.ordinal }
            if (drawer.isDrawerOpen(GravityCompat.START)) drawer.closeDrawer(GravityCompat.START)
            else if (home != null) home.lifecycleScope.launch { ShowMainContentAction(home)() }
            else if (ExternalOnboarding.isActive()) ExternalOnboarding.navigator.currentStrategy.goBack()
            else FragmentNavigator.handleBackPressed()
        }
        // A link that opened the app waits for the member's session (DeepLinkManager), then opens over the main screen; made again in a new process, the activity's intent is that link, opened already.
        if (fresh) { if (savedInstanceState == null) openLink(intent); startSession() } else if (mainScreen != null) { showDrawer(); Realtime.start() }
        // A command sent while the app is in the background (an answer taken then) waits until it shows again (FragmentNavigator.continueNavigation).
        lifecycleScope.launch { MBApplication.navigationBus.commands.collect { if (supportFragmentManager.isStateSaved) FragmentNavigator.pendingActions.add { MBApplication.mainActivity?.mainScreen?.execute(it) } else mainScreen?.execute(it) } }
        watchAppUpdate()
    }

    /** An app update the Play Store has downloaded is installed (SwitchLambda 9); with no Play Store there is none. */
    private fun watchAppUpdate() {
        val manager = AppUpdateManagerFactory.create(this)
        lifecycleScope.launch {
            callbackFlow<AppUpdateInfo?> { produceAppUpdateInfo(manager) }
                .catch { Timber.w(it, "No app update info") }
                .collect { info -> if (info != null) SwitchLambda(manager, 9)(info) }
        }
    }

    /** Loads the signed-in member, then the network last chosen (kept in the session's preferences); with none chosen yet, or one that fails to load, the launch flow shows. */
    private fun startSession() {
        sessionStarted = true
        val networkId = getSharedPreferences(SESSION_PREFS, MODE_PRIVATE).getLong(NETWORK_ID, 0)
        User.current().refresh(onSuccess = MNConsumer<User> {
            if (networkId == 0L) return@MNConsumer ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.LAUNCH_MULTI_TENANT)
            // Not owned by the activity: a configuration change meanwhile doesn't drop it (the new activity doesn't start the session again).
            NetworkPresenter.getNetwork(null, networkId, true, MNConsumer<Any?> {
                Network.setCurrent(Network.intermediate(false))
                // The notifications an earlier start loaded are forgotten: this one loads the member's own, as they now stand.
                NotificationManager.clear()
                App.showMainScreen()
            }, MNConsumer {
                // A saved network that no longer loads: the failure is shown, and the launch flow, as with none saved.
                DialogUtil.showError(it)
                ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.LAUNCH_MULTI_TENANT)
            })
        })
    }

    /** The drawer's pages for the current network (DrawerHostAdapter: none while the main screen has its home navigation); after a switch its collections load again. */
    fun showDrawer() = findViewById<ViewPager2>(R.id.drawer_container).run {
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        // With no drawer page (the Compose main screen's home navigation draws it), its collections load here.
        if (adapter == null) adapter = DrawerHostAdapter(this@MainActivity).also { if (it.itemCount == 0) NavigationDrawerFragment.load(drawerViewModel, 1) }
        else adapter!!.notifyDataSetChanged().also { NavigationDrawerFragment.load(drawerViewModel, 10) }
        // With no page, the drawer stays shut (an open one, left from the other network's tabbed screen, closes).
        if (adapter!!.itemCount == 0) drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    /** The Compose main screen's drawer is its home navigation page (ShowHomeNavAction). */
    fun openDrawer(animate: Boolean) {
        (mainScreen as? MainFragment)?.run { lifecycleScope.launch { ShowHomeNavAction(this@run)() } } ?: drawer.openDrawer(GravityCompat.START, animate)
    }

    fun closeDrawer() = drawer.closeDrawer(GravityCompat.START)

    /** The network switcher: the member's networks, the chosen one becomes current (a failure to list them is shown). */
    fun showNetworkSwitcher() = User.current().id.let { member -> NetworkPresenter.getNetworks(this, MNConsumer { networks ->
        // Listed after a Log out, they were the signed-out member's networks: no switcher shows (as App.switchToNetwork).
        if (User.current().id != member) return@MNConsumer
        val builder = SmallDialogBuilder().withTitle(R.string.menu_switch_networks)
        networks.forEach { builder.addAction(ActionWithTitle(MNString.fromString(it.name), MNAction { App.switchToNetwork(null, it.id, null) })) }
        builder.show()
    }, MNConsumer { DialogUtil.showError(it) }) }

    /** A link handed to the app while it runs (the one activity of its task) opens as one that started it. */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        openLink(intent)
    }

    /** The [intent]'s link, if any, goes to [DeepLinkManager] as one from outside the app. */
    private fun openLink(intent: Intent) = intent.data?.let { DeepLinkManager.handleLink(it.toString(), false) }

    override fun onResumeFragments() {
        super.onResumeFragments()
        FragmentNavigator.continueNavigation()
    }

    override fun onDestroy() {
        if (MBApplication.mainActivity === this) {
            MBApplication.mainActivity = null
            // Kept across a configuration change: the new activity doesn't start the session again.
            if (!isChangingConfigurations) Realtime.stop()
        }
        super.onDestroy()
    }

    companion object {
        const val SESSION_PREFS = "session"
        const val NETWORK_ID = "network_id"

        /** Whether this process started the session (a new one, made to restore the activity, has not). */
        private var sessionStarted = false
    }
}
