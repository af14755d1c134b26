/*
 * Runs one of a fixed set of UI, navigation, analytics, payment and coachmark side effects when
 * runThrows is called, choosing it by the integer given at construction. The instance holds only
 * that integer and is Serializable, so it can be stored or passed wherever a serializable callback
 * is needed. Some cases build further IndexedAction instances as callbacks: case 6 hands case 8 to
 * the billing flow, and case 23 hands case 22 to the checklist-complete dialog. Any index outside
 * 0 through 28 falls to the else branch and refreshes conversations.
 */
package com.syrino.android.ui.components.todo.base

import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.search.screens.SearchFragment
import com.syrino.android.features.settings.fragments.MigrationAuthorizationPopup
import com.syrino.android.features.welcomechecklist.views.dialogs.WelcomeChecklistCompleteDialog
import com.syrino.android.features.welcomechecklist.views.fragments.WelcomeChecklistFragment
import com.syrino.android.models.global.CoachmarksModel
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog

import actions.ChatSettingsSuspendBlock

import java.io.Serializable

import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Serializable action whose behaviour is selected by [caseIndex].
 */
class IndexedAction(@JvmField val caseIndex: Int) : MNAction, Serializable {

	/**
	 * Nothing is returned, and any exception thrown by the called code propagates to the caller;
	 * only case 9 defers its work to a coroutine.
	 */
	override fun runThrows() {
		when (caseIndex) {
			// Only records the invocation in a shared static flag on BaseCompositeComponent.
			0 -> BaseCompositeComponent.actionInvoked = true
			1 -> FullScreenContainerDialog.dismissIfShowing()
			// Cases 2, 16 and 28 do nothing when run.
			2 -> {}
			3 -> {
				Timber.d("Back Handler Callback Invoked. Continuing Navigation...")
				FragmentNavigator.continueNavigation()
			}
			4 -> {
				// Network.current() is read twice, so the current space id is sent both as a
				// string and as the raw id.
				LegacyAnalytics.sendSharedEvent(
					"shared from invite accepted popup", "create",
					"space", Network.current().id.toString(),
					"referral link",
					Network.current().id
				)
			}
			5 -> PaymentController.launchPurchases(RxUtil.emptyAction)
			// Apple-billed past-due users get the external management link in a browser; everyone
			// else gets a dark loading dialog, and closing it is left to the IndexedAction(8)
			// handed to launchBillingInfo.
			6 -> if (User.current().isPastDueSubscriptionApple)
				AppUtil.launchBrowser(AppConfig.subscriptionAppleManageLink)
			else {
				LoadingDialog.showDark()
				PaymentController.launchBillingInfo(IndexedAction(8))
			}
			7 -> FragmentNavigator.showFragment(MigrationAuthorizationPopup.create())
			8 -> LoadingDialog.close()
			9 -> {
				// The coroutine runs on the application scope and is not awaited, so the log line
				// below runs straight after launch, whatever the coroutine's outcome.
				MBApplication.scope.launch { ChatSettingsSuspendBlock().invoke() }
				Timber.d("Successfully updated user Private Chat settings.")
			}
			10 -> FragmentNavigator.handleBackPressed()
			11 -> FragmentNavigator.handleBackPressed()
			12 -> FragmentNavigator.handleBackPressed()
			13 -> FragmentNavigator.handleBackPressed()
			14 -> {
				// The toast is shown before the back stack entry is popped.
				ToastUtil.showDefault(R.string.subscription_updated)
				FragmentNavigator.handleBackPressed()
			}
			15 -> FragmentNavigator.handleBackPressed()
			16 -> {}
			// Pops back only while the welcome checklist is on screen, so running this elsewhere
			// leaves navigation alone.
			17 -> if (FragmentNavigator.isShowingFragment(WelcomeChecklistFragment::class.java))
				FragmentNavigator.handleBackPressed()
			18 -> CoachmarksModel.markCoachmarkShown("pref_bottom_bar_post_tab_pulse")
			19 -> MBApplication.getMainActivity().openDrawer(false)
			20 -> CoachmarksModel.markCoachmarkShown("pref_bottom_bar_profile_tab_pulse")
			// Avoids opening a second search screen over one that is already current; the new
			// screen is scoped to the current space's id.
			21 -> if (FragmentNavigator.getCurrentFragment() !is SearchFragment) {
				SearchFragment.create(Spaces.getCurrentSpace().value.id).show()
			}
			22 -> if (FragmentNavigator.isShowingFragment(WelcomeChecklistFragment::class.java))
				FragmentNavigator.handleBackPressed()
			// Skips the completion dialog while a full-screen container dialog is showing; the
			// dialog gets case 22, which pops the checklist if it is still shown.
			23 -> if (!FullScreenContainerDialog.isShowing())
				WelcomeChecklistCompleteDialog.create(IndexedAction(22)).show()
			24 -> CoachmarksModel.markCoachmarkShown("pref_bottom_bar_post_tab_pulse")
			25 -> MBApplication.getMainActivity().openDrawer(false)
			26 -> CoachmarksModel.markCoachmarkShown("pref_bottom_bar_profile_tab_pulse")
			27 -> if (FragmentNavigator.getCurrentFragment() !is SearchFragment) {
				SearchFragment.create(Spaces.getCurrentSpace().value.id).show()
			}
			28 -> {}
			else -> Conversations.refresh()
		}
	}
}
