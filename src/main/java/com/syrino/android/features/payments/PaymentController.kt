/*
 * Routes payment actions to onboarding, network and user-refresh calls, and each path ends by
 * calling a callback the caller supplies. beginPaymentFlow hands the purchase to internal
 * onboarding. When a plan is bought, onPurchaseSuccessful signals success through a return intent,
 * a local broadcast, dismissal of any full-screen dialog and a toast. buyBundle chains the network
 * purchase into onBundleBuyOrCancel, which force-refreshes the current user before notifying the
 * caller. The class holds no state of its own; every entry point lives in the companion object.
 */
package com.syrino.android.features.payments

import android.content.Intent
import android.os.Bundle
import app.callbacks.bridge.RunActionConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingResultStatus
import com.syrino.android.features.payments.screens.InternalPlanAboutFragment
import com.syrino.android.features.settings.fragments.SettingsPurchasesFragment
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.legacy.BroadcastUtil
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.MBFragment
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

/**
 * It has no instance members, and the JvmStatic functions below can be called from Java as static
 * methods.
 */
class PaymentController
{
    companion object {
        @JvmStatic
        fun beginPaymentFlow(
            handler: SubscriptionHandler,
            coroutineScope: CoroutineScope,
            bundle: BundleData,
            plan: PlanData,
            bundleInviteToken: String? = null,
            onProcessingComplete: MNAction
        ) {
            Timber.d("Beginning Internal Onboarding Payment Flow...")
            // Not owned by the screen: the answer reaches the screen made again by a turn too.
            InternalOnboarding.launchOnboarding(
                null,
                coroutineScope,
                bundle,
                plan,
                bundleInviteToken
            ) { status, _ ->
                // Only a purchased plan needs the success handling; every outcome ends the processing
                when (status) {
                    InternalOnboardingResultStatus.PLAN_PURCHASED -> {
                        // This runs before any matching plan screen is marked purchased, so the
                        // broadcast and toast fire even when no such screen is found.
                        onPurchaseSuccessful(bundle)
                        // The bundle's screen (under a popup or another screen too, or made again by a turn and showing now) offers it no more.
                        listOf(handler, FragmentNavigator.shownFragment()).filterIsInstance<InternalPlanAboutFragment>().filter { it.bundle.id == bundle.id }.forEach { it.markPurchased() }
                    }
                    InternalOnboardingResultStatus.ERROR,
                    InternalOnboardingResultStatus.COMPLETED,
                    InternalOnboardingResultStatus.CANCELED,
                    InternalOnboardingResultStatus.DISMISSED -> Unit
                }
                // This sits after the when, so the completion callback fires once for every
                // status, ERROR and CANCELED included.
                MNCallback.safeInvoke(onProcessingComplete)
            }
        }

        @JvmStatic
        fun launchBillingInfo(onProcessingComplete: MNAction)
        {
            // The current user is refreshed before completion is reported, and the error branch
            // completes as well, so the caller is not left waiting when the refresh fails.
            User.current().refresh(
                onSuccess = { MNCallback.safeInvoke(onProcessingComplete) },
                onError = { onProcessingComplete.run() }
            )
        }

        @JvmStatic
        fun launchPurchases(onProcessingComplete: MNAction)
        {
            // The completion callback fires before the purchases screen is pushed, not after it
            // appears.
            MNCallback.safeInvoke(onProcessingComplete)
            FragmentNavigator.showFragment(SettingsPurchasesFragment())
        }

        @JvmStatic
        fun launchPlanInfo(bundleId: Long, onProcessingComplete: MNAction)
        {
            // The fetched bundle opens its plan screen, a failure shows its error, and processing
            // completes whether the request succeeds or fails.
            NetworkPresenter.getPurchasedBundle(
                FragmentNavigator.getCurrentFragment(),
                bundleId,
                RunActionConsumer(15, onProcessingComplete),
                RunActionConsumer(16, onProcessingComplete)
            )
        }

        @JvmStatic
        fun onBundleBuyOrCancel(onSuccess: MNAction)
        {
            // Both branches call onSuccess, so after a buy or cancel the caller continues even if
            // the forced refresh fails.
            User.current().refresh(
                forceRefresh = true,
                onSuccess = { MNCallback.safeInvoke(onSuccess) },
                onError = { MNCallback.safeInvoke(onSuccess) }
            )
        }

        fun onPurchaseSuccessful(bundle: BundleData)
        {
            Timber.d("Purchase Successful")
            // The return intent carries a boolean success flag under a fixed key for whoever reads
            // the navigator's result.
            FragmentNavigator.setReturnIntent(
                Intent().putExtra("Key::payment_success", true)
            )
            BroadcastUtil.sendLocalBroadcast("event:data:payment_success", Bundle())
            FullScreenContainerDialog.forceDismissIfShowing()

            // Only a PurchasedBundleData can be pending cancellation; every other bundle type
            // counts as false.
            val isPendingCancellation = (bundle as? PurchasedBundleData)?.isPendingCancellation ?: false
            // The order decides the message. For example, a nonpaid bundle that is also pending
            // cancellation matches the first branch and gets the joined text. A paid bundle
            // pending cancellation gets the resumed text, and any other bundle gets the upgraded
            // text.
            val message = when {
                bundle.isNonpaid -> MNString.fromStringRes(R.string.bundle_joined_formatted, bundle.name)
                isPendingCancellation -> MNString.fromStringRes(R.string.youve_resumed_your_membership_in_bundle, bundle.name)
                else -> MNString.fromStringRes(R.string.bundle_upgraded_formatted, bundle.name)
            }
            ToastUtil.showDefault(message)
            // This is checked after the toast, as the last step of the success handling.
            PaymentUtils.showPaymentCoachmarkIfNeeded()
        }

        fun buyBundle(
            handler: MBFragment,
            bundle: BundleData,
            planId: Long,
            wallet: Wallet?,
            onSuccess: MNAction,
            onError: MNConsumer<in CommandError>
        )
        {
            // Once bought, the user is refreshed before the caller is notified
            val onBought = MNAction { onBundleBuyOrCancel(onSuccess) }
            // The deep link's bundle token is sent when one exists, otherwise null. The wallet
            // address is sent only if a wallet was given. Only a successful purchase reaches
            // onBought; errors go straight to the caller's onError.
            NetworkPresenter.buyBundle(
                handler,
                bundle.id,
                planId,
                DeepLinkContext.getBundleTokenOrNull(),
                null,
                wallet?.address,
                { onBought.run() },
                onError
            )
        }

        /**
         * The expiring flag is read from the user after the refresh completes; a failed refresh
         * reports false instead.
         */
        fun checkExpiringNetworkSubscription(onComplete: MNConsumer<Boolean>)
        {
            User.current().refresh(
                onSuccess = {
                    onComplete.invoke(User.current().isSubscriptionExpiringSoon)
                },
                onError = {
                    onComplete.invoke(false)
                }
            )
        }

        @JvmStatic
        fun fetchCustomerData(onComplete: MNConsumer<CustomerData>)
        {
            // The request is tied to the fragment currently shown. On failure the consumer
            // receives null instead of customer data, so callers must handle a null result.
            NetworkPresenter.getCustomerData(
                FragmentNavigator.getCurrentFragment(),
                onComplete,
                { onComplete.invoke(null) }
            )
        }
    }
}
