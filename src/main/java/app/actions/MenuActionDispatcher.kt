/*
 * Maps an integer id to one parameterless UI, navigation, logging or analytics step, so one
 * serializable MNAction class can stand for many callbacks. runThrows is the only entry point and
 * reads nothing but actionId and global singletons such as Network.current() and LoadingDialog.
 * Several ids share a behaviour, such as 7 and 22 opening app settings, or 23, 25, 26 and 28
 * showing notification settings. Any id outside 0..28, negatives included, falls through to the
 * events screen.
 */
package app.actions

import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.ShareAnalyticsEventModel
import com.syrino.android.app.analytics.ShareEvent
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.events.screens.EventsFragment
import com.syrino.android.features.feed.screens.SavedPostsFragment
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.utils.sendNavigationCommand
import timber.log.Timber
import java.io.Serializable

/**
 * Runs one of a fixed set of parameterless actions, selected by [actionId].
 * Some ids intentionally do nothing.
 */
class MenuActionDispatcher(@JvmField val actionId: Int) : MNAction, Serializable {
    override fun runThrows() {
        // Matching is by exact integer, and ids 4, 6, 8, 9, 11, 14, 15 and 20 have empty branches.
        when(actionId) {
            // Ids 0 and 5 force the dismissal, while id 10 calls the plain dismissIfShowing.
            0 -> FullScreenContainerDialog.forceDismissIfShowing()
            // The primary custom field id is read from the current network each time this runs, so
            // the edit screen targets that field; id 3 builds the same request.
            1 -> ProfileEditFragment.create(ProfileEditScrollTarget.CustomField(Network.current().primaryCustomField.id)).show()
            2 -> sendNavigationCommand(NavigateToProfile())
            3 -> ProfileEditFragment.create(ProfileEditScrollTarget.CustomField(
                Network.current().primaryCustomField.id)).show()
            4 -> {}
            5 -> FullScreenContainerDialog.forceDismissIfShowing()
            6 -> {}
            7 -> AppUtil.launchAppSettings()
            8 -> {}
            9 -> {}
            10 -> FullScreenContainerDialog.dismissIfShowing()
            11 -> {}
            12 -> LoadingDialog.close()
            13 -> {
                LoadingDialog.close()
                // The loading dialog is closed before the neutral toast is shown from a string
                // resource id.
                ToastUtil.showNeutral(2131886558)
            }
            14 -> {}
            15 -> {}
            16 -> {
                // The share event uses the current network as its parent object, passing the id as
                // a string here and as a number to owningSpaceId below.
                val model = ShareAnalyticsEventModel(
                    ShareEvent.MEMBERS_EXPLORE_EMPTY_SPACE_INVITE_LINK,
                    objectType = ObjectType.SHARE,
                    parentObjectType = ObjectType.SPACE,
                    parentObjectId = Network.current().id.toString()
                )
                // Channel and owning space are assigned after construction, so they must be set
                // before logEvent sends the model.
                model.analyticsChannel = "referral link"
                model.owningSpaceId = Network.current().id
                model.logEvent()
            }
            // Delegates to the main activity's own back handling.
            17 -> MBApplication.getMainActivity().onBackPressed()
            18 -> LoadingDialog.close()
            // Ids 19 and 21 only write a log line.
            19 -> Timber.w("Bundle carousel is empty")
            20 -> {}
            21 -> Timber.d("Player has completed initialization")
            22 -> AppUtil.launchAppSettings()
            23 -> SettingsNotificationsFragment.create().show()
            24 -> SavedPostsFragment.create().show()
            25 -> SettingsNotificationsFragment.create().show()
            26 -> SettingsNotificationsFragment.create().show()
            27 -> AppUtil.launchNotificationSettings()
            28 -> SettingsNotificationsFragment.create().show()
            else -> {
                // The fallback also logs before opening the events list.
                Timber.d("All Events Selected")
                EventsFragment.create().show()
            }
        }
    }
}
