/*
 * Routes a callback value to one of many fixed reactions chosen by the integer given at
 * construction, so one Serializable type can stand in for many different consumer callbacks.
 * acceptThrows casts the untyped value to whatever the chosen case expects, such as CommandError
 * for failures, ConversationData, Boolean, AppSessionResult or LiveSpace, and a value of another
 * type makes that cast throw ClassCastException. The reactions write to logs, refresh the
 * conversation cache, show or close dialogs, or move the external onboarding flow forward. Any
 * caseId without its own branch treats the value as a Throwable.
 */
package app.callbacks.dispatch

import app.dispatch3.DispatchAction
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.presenters.utils.Log
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

/**
 * Consumer whose behaviour is selected by [caseId]; several cases only accept the value and do nothing.
 */
class MultiCaseConsumer<T>(
    val caseId: Int,
) : MNConsumer<T>, Serializable {
    override fun acceptThrows(value: T) {
        when (caseId) {
            // Cases 0, 1, 3 and 5 only log the failure's message; they differ in log level and
            // text, and 3 and 5 log the same text.
            0 -> Timber.e("Could not fetch current user reactions: ${(value as CommandError).message}")
            1 -> Timber.w("Could not fetch overflowed message: ${(value as CommandError).message}")
            2 -> {
                // Caching comes first so that findById below can find the conversation; the chat
                // toast appears only when a conversation is found and the main fragment is
                // showing. Case 4 repeats exactly these steps.
                val data = value as ConversationData
                Conversations.cache(data)
                Conversations.findById(data.id)?.let { conversation ->
                    if (FragmentNavigator.isMainFragmentShowing()) {
                        FragmentNavigator.mainFragment?.handleShowChatToast(conversation)
                    }
                }
            }
            3 -> Timber.w("Could not fetch conversation from Realtime update: ${(value as CommandError).message}")
            4 -> {
                val data = value as ConversationData
                Conversations.cache(data)
                Conversations.findById(data.id)?.let { conversation ->
                    if (FragmentNavigator.isMainFragmentShowing()) {
                        FragmentNavigator.mainFragment?.handleShowChatToast(conversation)
                    }
                }
            }
            5 -> Timber.w("Could not fetch conversation from Realtime update: ${(value as CommandError).message}")
            // The loading dialog is closed before the error dialog is shown.
            6 -> (value as CommandError).let {
                LoadingDialog.close()
                DialogUtil.showError(it, DispatchAction(1))
            }
            7 -> Timber.d("Handle URL Success: %s", value as Boolean)
            8 -> PostFragment.create().show()
            // Only a false result shows the link error; true does nothing.
            9 -> if (!(value as Boolean)) {
                DialogUtil.showError(R.string.create_content_app_find_link_failed)
            }
            10 -> (value as AppSessionResult).let { result ->
                LoadingDialog.close()
                // The loading dialog closes on both outcomes; success advances the current
                // onboarding strategy, while failure shows the result's underlying error.
                if (result.isSuccess) {
                    ExternalOnboarding.navigator.currentStrategy.goForward()
                } else {
                    DialogUtil.showError(result.originalError)
                }
            }
            11 -> SmallDialog.showError(value as CommandError)
            // Cases 12, 13 and 15 through 23 accept the value and ignore it.
            12 -> Unit
            13 -> Unit
            14 -> (value as CommandError).let {
                // Only the error's status code is sent to the server, under the livestream label.
                Log.toServer(
                    Log.Label.UNEXPECTED_LIVESTREAM_LOG_RESPONSE, "Error code: ${it.status}"
                )
            }
            15 -> Unit
            16 -> Unit
            17 -> Unit
            18 -> Unit
            19 -> Unit
            20 -> Unit
            21 -> Unit
            22 -> Unit
            23 -> Unit
            24 -> Timber.d(value as CommandError)
            25 -> (value as LiveSpace).let { space ->
                Network.current().onlineLiveSpaces.dynamicAdd(space)
                space.notifyPropertyChanged(2)
            }
            26 -> Timber.e(value as CommandError)
            // Cases 27 and 28 never read the value; 27 closes the loading dialog before it starts
            // the completion strategy, and 28 starts account management.
            27 -> {
                LoadingDialog.close()
                Timber.d("... direct join successful!")
                ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.COMPLETION)
            }
            28 -> {
                ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.ACCOUNT_MANAGEMENT)
            }
            else -> (value as Throwable).let {
                Timber.e(it)
                AppUtil.runOnUiThread {
                    DialogUtil.showError(it)
                }
            }
        }
    }
}
