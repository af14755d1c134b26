package com.syrino.android.app.navigation.bottom

import actions.ScreenFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.material.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import actions.MultiAction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import app.actions2.ConversationConsumer
import app.ui.lambdas.BottomTabsRowContent
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonComponent
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonModel
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.bottom.containers.ContainerFragment
import com.syrino.android.app.navigation.bottom.viewmodels.MainFragmentModel
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.contexts.MBApplication
import com.syrino.android.extensions.getEventBus
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel
import com.syrino.android.features.drawer.pages.SolmeBexNavigationDrawer
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.MBFragment
import f9.ChecklistEventCollector
import f9.LiveSpacesEventCollector
import f9.ProfileTabRerenderCollector
import f9.ShowMainContentAction
import f9.SideEffectCollector
import f9.SpaceUpdateCollector
import f9.SwitchToMainTabAction
import f9.SwitchToProfileTabAction
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import notifications.DeliverNextNotification
import ui.UiCallbackLambda

/**
 * The main screen in Compose: a pager between the home navigation (the drawer's content) and the main content (each
 * bottom tab's container, one page per tab), the live spaces header above, the welcome checklist and the bottom tabs
 * below. The app's events reach it through the f9 collectors.
 */
class MainFragment : MBFragment(), IMainFragment {

    val viewModel: MainFragmentModel by viewModels()
    private val drawerViewModel: NavigationDrawerViewModel by activityViewModels { ScreenFactory(5)() as NavigationDrawerViewModel.Factory }
    val welcomeChecklistComponent = WelcomeChecklistRowComponent()
    val headerComponent = LiveSpacesHeaderComponent()
    val createButton = FloatingActionButtonComponent(FloatingActionButtonModel().apply { onClickHandler = UiCallbackLambda(27) })

    private var solmeBexConversationVisible = false
    private var solmeBexCommentedPageVisible = false
    private var notificationsCount = NotificationManager.getUnreadNotificationsCount()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MBApplication.getMainActivity().mainScreen = this
        // Made again (a rotation): the tabs' containers were saved before onDestroyView detached them; detached here too, each is attached again when its tab shows.
        if (savedInstanceState != null) childFragmentManager.fragments.forEach { childFragmentManager.beginTransaction().detach(it).commitNow() }
        // Made again after the app was ended in the background (its model new, on the first page and tab): the page and tab shown then show again.
        savedInstanceState?.getIntArray(PAGES)?.takeIf { it[0] != viewModel.pagerState.currentPage || it[1] != viewModel.bottomTabsPagerState.currentPage }?.let { (page, tab) ->
            viewModel.currentTab.onTabUnselected()
            viewModel.bottomTabs[tab].onTabSelected()
            viewModel.bottomTabsPagerState.requestScrollToPage(tab)
            viewModel.pagerState.requestScrollToPage(page)
        }
        val checklistEvents = ChecklistEventCollector(this)
        val liveEvents = LiveSpacesEventCollector(this)
        lifecycleScope.launch { getEventBus().events.collect { checklistEvents(it); liveEvents(it) } }
        // The network's welcome checklist loads once (MultiAction 2); its progress event then shows the row.
        MultiAction(Network.current(), this, 2).run()
        // The member's next notifications load with the screen, so the Notifications tab's badge counts the unread ones before it is opened.
        lifecycleScope.launch { DeliverNextNotification { NotificationManager.broadcastNotificationUpdate() } }
        lifecycleScope.launch { IntercomUtil.unreadConversationCount.collect(ProfileTabRerenderCollector(this@MainFragment)::invoke) }
        lifecycleScope.launch { Spaces.getCurrentSpace().collect(SpaceUpdateCollector(this@MainFragment)::invoke) }
        // What its home navigation page (the drawer) asks for, e.g. the main content again once a collection opens.
        lifecycleScope.launch { drawerViewModel.sideEffect.filterNotNull().collect(SideEffectCollector(this@MainFragment)::invoke) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply { setContent { MNTheme { Screen { Body() } } } }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putIntArray(PAGES, intArrayOf(viewModel.pagerState.currentPage, viewModel.bottomTabsPagerState.currentPage))
    }

    override fun onDestroyView() {
        // The tabs' pages go with the view, so their containers are detached (keeping their screens); each is attached again when its tab shows.
        childFragmentManager.fragments.forEach { childFragmentManager.beginTransaction().detach(it).commitNowAllowingStateLoss() }
        super.onDestroyView()
    }

    @Composable
    fun Screen(content: @Composable () -> Unit) {
        Column(Modifier.fillMaxSize()) {
            ComponentView(headerComponent, viewModel.showLiveGallery)
            Box(Modifier.weight(1f)) { content() }
            ComponentView(welcomeChecklistComponent, viewModel.showWelcomeChecklist)
            if (viewModel.showBottomTabs) BottomTabs()
        }
    }

    @Composable
    private fun Body() {
        // Both pages stay composed, so the tabs' pager is laid out (and can be switched) while the home navigation shows;
        // no swipe between them while an inner element (a feed card's slider) has the finger.
        HorizontalPager(viewModel.pagerState, beyondViewportPageCount = 1, userScrollEnabled = !viewModel.isInnerElementConsumingTouches.collectAsState().value) { page ->
            when (MainFragmentModel.MainTabs.entries[page]) {
                MainFragmentModel.MainTabs.HOME_NAV -> SolmeBexNavigationDrawer(Modifier.fillMaxSize(), drawerViewModel.drawerState)
                MainFragmentModel.MainTabs.MAIN_CONTENT -> Box {
                    TabPages()
                    // Over the tabs' pages, the create button opens the creation popup (UiCallbackLambda 27), as on the tabbed screen.
                    AndroidView({ createButton.createView(LayoutInflater.from(it)).apply { (parent as? ViewGroup)?.removeView(this); layoutParams = ViewGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT) } }, Modifier.align(Alignment.BottomEnd))
                }
            }
        }
    }

    /** One page per bottom tab holding its container, added the first time its page is the current one. */
    @Composable
    private fun TabPages() {
        val state = viewModel.bottomTabsPagerState
        // A page other than the selected tab's, also the one the view is made again on (a tab picked while a screen covered this one), selects its tab.
        LaunchedEffect(state) { snapshotFlow { state.currentPage }.filter { viewModel.bottomTabs[it] != viewModel.currentTab }.collect { viewModel.onPageChange(it) } }
        HorizontalPager(state, userScrollEnabled = false, beyondViewportPageCount = viewModel.bottomTabs.size - 1) { page ->
            val tab = viewModel.bottomTabs[page]
            AndroidView({ FragmentContainerView(it).apply { id = tab.tabId } }, Modifier.fillMaxSize())
            if (page == state.currentPage) LaunchedEffect(tab) {
                val container = childFragmentManager.findFragmentById(tab.tabId)
                // The other tabs' containers pause, so a tab's screens resume (and load again) each time it shows.
                val transaction = childFragmentManager.beginTransaction()
                childFragmentManager.fragments.filter { it is ContainerFragment && it !== container }.forEach { transaction.setMaxLifecycle(it, Lifecycle.State.STARTED) }
                if (container == null) {
                    transaction.replace(tab.tabId, tab.fragmentCreator()).commit()
                } else {
                    if (container.isDetached) transaction.attach(container)
                    transaction.setMaxLifecycle(container, Lifecycle.State.RESUMED).commit()
                }
            }
        }
    }

    @Composable
    private fun BottomTabs() {
        TabRow(viewModel.bottomTabsPagerState.currentPage, backgroundColor = MNTheme.colors.surface) {
            // Read so that rerenderView draws the tabs again: a new list makes the row's content compose again (it clears the flags).
            val tabs = viewModel.bottomTabs.onEach { it.pendingRerender }.toList()
            // Made again as the selection changes (read from the tabs that hold it as state): the Home tab keeps its own in a plain field, which its icon can't follow.
            key(tabs.map { it.isSelected }) {
                BottomTabsRowContent(tabs, viewModel.bottomTabsPagerState.currentPage, LocalContext.current) { lifecycleScope.launch { viewModel.switchToTab(it) } }
            }
        }
    }

    /** The component's view, shown while [visible]. */
    @Composable
    private fun ComponentView(component: BaseComponent<*, *>, visible: Boolean) {
        AndroidView({ component.createView(LayoutInflater.from(it)).apply { (parent as? ViewGroup)?.removeView(this) } }, Modifier.fillMaxWidth()) { component.model.toggleVisible(visible) }
    }

    override fun currentContainer() = viewModel.getCurrentContainerFragment(childFragmentManager)?.takeUnless { it.isDetached }

    override fun selectTab(profile: Boolean) {
        // Its container is stopped while a screen covers this one (its state saved): it pops once started again.
        (childFragmentManager.findFragmentById((if (profile) viewModel.profileTab else viewModel.mainTab).tabId) as? ContainerFragment)?.let { c -> c.lifecycleScope.launch { c.withStarted { c.childFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE) } } }
        // The tab already picked doesn't move the pages: the main content shows (from the home navigation page) all the same.
        lifecycleScope.launch { if (profile) SwitchToProfileTabAction(this@MainFragment)() else SwitchToMainTabAction(this@MainFragment)(); ShowMainContentAction(this@MainFragment)() }
    }

    fun setSolmeBexConversationVisible(visible: Boolean) {
        solmeBexConversationVisible = visible
        viewModel.showBottomTabs = !solmeBexConversationVisible && !solmeBexCommentedPageVisible
    }

    fun setSolmeBexCommentedPageVisible(visible: Boolean) {
        solmeBexCommentedPageVisible = visible
        viewModel.showBottomTabs = !solmeBexConversationVisible && !solmeBexCommentedPageVisible
    }

    /** The checklist shows while the network has one that isn't done. */
    fun updateWelcomeChecklistVisibility() {
        viewModel.toggleWelcomeChecklist(Network.current().welcomeChecklist.hasStepsLeft())
        welcomeChecklistComponent.model.markDirty()
    }

    /** The live spaces header shows while the network has a space live. */
    fun refreshLiveSpaces() {
        viewModel.toggleLiveGallery(Network.current().onlineLiveSpaces.count > 0)
        // With no space live, the checklist row shows again while steps are left (the live header had hidden it).
        if (!viewModel.showLiveGallery) updateWelcomeChecklistVisibility()
    }

    /** The notifications tab is drawn again when its count changed, or always when [forceUpdateView]. */
    fun updateNotifications(forceUpdateView: Boolean) {
        val count = NotificationManager.getUnreadNotificationsCount()
        if (forceUpdateView || count != notificationsCount) viewModel.notificationsTab.rerenderView()
        notificationsCount = count
    }

    /** A conversation's new message, as a toast that opens its chat (ConversationConsumer 0); none for a muted one or while that tab shows. */
    fun handleShowChatToast(conversation: Conversation) {
        if (conversation.isMuted || viewModel.chatTab.isSelected) return
        ToastUtil.showStyle(HtmlUtil.stripHtml(conversation.lastMessage.text), "default", MNAction { ConversationConsumer(conversation, 0).accept(null) })
    }

    companion object {
        private const val PAGES = "pages"
    }
}
