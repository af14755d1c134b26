/*
 * Runs a stored MNAction in a way picked by a fixed caseIndex, so one serializable consumer class
 * stands in for many small callbacks. acceptThrows switches on caseIndex and reads the accepted
 * value p1 as whatever that branch expects: nothing, a CommandError, an OwnableSpace, a ListData
 * of IndicatorData or a PairConversationDetailFragment. Most branches only invoke the action.
 * Others first log, close loading dialogs, show errors, update indicators or start navigation. The
 * order of the action against the UI step differs from branch to branch.
 */
package app.actions2

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.indicators.data.IndicatorData
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

import timber.log.Timber

/**
 * caseIndex never changes after construction, and any value outside 0 to 28 falls to the else
 * branch, which just runs the action.
 */
class ActionConsumer(
	private val caseIndex: Int,
	private val action: MNAction,
) : MNConsumer<Any?>, Serializable
{
	override fun acceptThrows(p1: Any?)
	{
		// Branches 0 to 8 and 13 ignore p1 and go through MNCallback.safeInvoke, while 16 to 18,
		// 20, 24, 28 and else call action.run() directly.
		when (caseIndex)
		{
			0 ->
			{
				MNCallback.safeInvoke(action)
			}

			1 ->
			{
				MNCallback.safeInvoke(action)
			}

			2 ->
			{
				MNCallback.safeInvoke(action)
			}

			3 ->
			{
				MNCallback.safeInvoke(action)
			}

			4 ->
			{
				MNCallback.safeInvoke(action)
			}

			5 ->
			{
				MNCallback.safeInvoke(action)
			}

			6 ->
			{
				MNCallback.safeInvoke(action)
			}

			7 ->
			{
				MNCallback.safeInvoke(action)
			}

			8 ->
			{
				MNCallback.safeInvoke(action)
			}

			9 ->
			{
				// A p1 that is not a CommandError throws ClassCastException here, before the
				// action is invoked.
				Timber.w("Un-Cheer Failed: ${(p1 as CommandError).message}")
				MNCallback.safeInvoke(action)
			}

			10 ->
			{
				Timber.d("Cheer Success")
				MNCallback.safeInvoke(action)
			}

			11 ->
			{
				Timber.w("Cheer Failed: ${(p1 as CommandError).message}")
				MNCallback.safeInvoke(action)
			}

			12 ->
			{
				// The action is handed to invite rather than run here, and the loading dialog
				// closes only once invite returns.
				ExternalServiceHelper.invite(p1 as OwnableSpace, action)
				LoadingDialog.close()
			}

			13 ->
			{
				MNCallback.safeInvoke(action)
			}

			14 ->
			{
				LoadingDialog.close()
				MNCallback.safeInvoke(action)
			}

			15 ->
			{
				action.run()
				// The action runs before the toast, so the toast is not shown if run() throws.
				ToastUtil.showError(p1 as CommandError)
			}

			16 ->
			{
				action.run()
			}

			17 ->
			{
				action.run()
			}

			18 ->
			{
				action.run()
			}

			19 ->
			{
				// The nullable cast lets null through, but the !! below then throws after the
				// action has already run.
				val error = p1 as CommandError?
				action.run()
				DialogUtil.showError(error!!)
			}

			20 ->
			{
				action.run()
			}

			21 ->
			{
				val networkError = p1 as CommandError
				Timber.w("Could not refresh network: %s", networkError.message)
				MNCallback.safeInvoke(action)
				DialogUtil.showError(networkError)
			}

			22 ->
			{
				AppUtil.closeGlobalLoadingDialogs()
				// intermediateNetwork is reset to previousNetwork before sign-in starts.
				AppSession.intermediateNetwork = AppSession.previousNetwork
				ExternalOnboarding.navigator.beginNetworkSignIn()
				MNCallback.safeInvoke(action)
			}

			23 ->
			{
				@Suppress("UNCHECKED_CAST")
				val indicatorsList = p1 as ListData<IndicatorData>
				for (indicator in indicatorsList.items)
				{
					// A null item throws here, leaving later items unprocessed and the action not
					// run, while earlier updates stay applied.
					IndicatorsRepository.updateIndicators(indicator!!)
				}
				action.run()
			}

			24 ->
			{
				action.run()
			}

			25 ->
			{
				(p1 as PairConversationDetailFragment).show()
				action.run()
			}

			26 ->
			{
				// The action is passed to showError as a lambda, so it runs only if showError
				// calls it.
				DialogUtil.showError(p1 as CommandError) { action.run() }
			}

			27 ->
			{
				DialogUtil.showError(p1 as CommandError) { action.run() }
			}

			28 ->
			{
				action.run()
			}

			else ->
			{
				action.run()
			}
		}
	}
}
