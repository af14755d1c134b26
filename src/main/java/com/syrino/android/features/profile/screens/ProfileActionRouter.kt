/*
 * Maps an integer id to one no-argument action. Some ids show a screen or dialog and return Unit.
 * Others build and return a factory, loader or client, or return the current user, the current
 * network or a feature-flag Boolean. Callers must know which id yields which result and cast the
 * Any? themselves.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.R
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.screens.FeedResultConsumer
import com.syrino.android.features.feed.screens.MemberFeedFragment
import com.syrino.android.features.feed.screens.SavedPostsFragment
import com.syrino.android.features.peopleexplorer.services.MembersServiceImpl
import com.syrino.android.features.profile.models.LocationLoader
import com.syrino.android.features.profile.models.YourProfileFragmentModel
import com.syrino.android.features.profile.service.LocationServiceImpl
import com.syrino.android.features.profile.usecases.GetLocationsUseCaseImpl
import com.syrino.android.features.profile.viewmodels.ProfileFragmentModel
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.permission.DevicePermissionHandler
import okhttp3.OkHttpClient
import timber.log.Timber

/**
 * Indexed no-argument callbacks used by the profile screens; [actionId] selects the action to run.
 */
class ProfileActionRouter(val actionId: Int) : () -> Any? {
    override fun invoke(): Any? = when (actionId) {
        0 -> {
            Timber.d("Launching Avatar Photo Editor...")
            // The SSO dialog is shown only when the network is SSO and the avatar is locked.
            // Otherwise the camera permission is requested.
            if (Network.current().isSSO() && Network.current().isSSOAvatarLocked()) {
                Timber.d("Launching SSO Profile Editor...")
                SSOProfileDialog.create(true).show()
            } else {
                DevicePermissionHandler.handlePermission(
                    FeedResultConsumer(8),
                    DevicePermissionHandler.Permission.CAMERA
                )
            }
            // Ending each side-effect branch with Unit keeps its result independent of what show()
            // or the handler returns.
            Unit
        }
        1 -> {
            PersonalLinksEditFragment.create().show()
            Unit
        }
        // A new factory and service are built on every call; nothing is cached between
        // invocations.
        2 -> ProfileFragmentModel.Factory(MembersServiceImpl())
        // Ids 3–5, 14–20, 22, 23 and 26 return Unit without doing anything.
        3 -> Unit
        4 -> Unit
        5 -> Unit
        6 -> LocationLoader(100, GetLocationsUseCaseImpl(LocationServiceImpl()))
        7 -> {
            MemberFeedFragment.create().show()
            Unit
        }
        8 -> {
            SavedPostsFragment.create().show()
            Unit
        }
        9 -> {
            WebUiNavigator.inNetwork().settings().show()
            Unit
        }
        10 -> YourProfileFragmentModel.Factory()
        11 -> User.current()
        12 -> Network.current()
        // Each call creates a separate OkHttpClient, so clients from repeated calls share no
        // connection pool.
        13 -> OkHttpClient()
        14 -> Unit
        15 -> Unit
        16 -> Unit
        17 -> Unit
        18 -> Unit
        19 -> Unit
        20 -> Unit
        // Id 21 returns null rather than Unit, so callers checking for null see a different result
        // here.
        21 -> null
        22 -> Unit
        23 -> Unit
        // Ids 24, 25 and 28 return Booleans read from the current user or network at call time.
        24 -> User.current().canNetworkInvite()
        25 -> Network.current().isFeatureFlagEnabled(FeatureFlag.AMBASSADOR)
        26 -> Unit
        27 -> {
            FragmentNavigator.handleBackPressed()
            Unit
        }
        28 -> Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.PAYMENT_MIGRATIONS_EMAIL_VERIFICATION)
        else -> {
            // Any id outside 0–28 shows a generic success toast and returns Unit.
            ToastUtil.showSuccess(R.string.generic_success_description)
            Unit
        }
    }
}
