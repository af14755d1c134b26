/*
 * Serializable consumer that holds up to three captured objects, source, target and extra, and
 * interprets them by branch number when a result or click arrives. The four-argument constructor
 * fills them directly, while the second constructor fixes branch 4 for the external account
 * screen. Each call casts p0 and the captured objects to the types of its branch, then updates
 * models, popups or lists, or passes them on to other callbacks. Mismatched types fail with a
 * ClassCastException at the cast.
 */
package actions

import app.callbacks4.SwitchConsumer
import conversation.ConversationDetailCallback
import gallery.LiveGalleryUpdateRunnable
import popups.PopupCallback
import uploads.UploadCallback

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.features.content.gifs.screens.GifPickerPopup
import com.syrino.android.features.content.shared.data.BaseDraft
import com.syrino.android.features.content.shared.data.DraftRepository
import com.syrino.android.features.events.screens.EventsList
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.media.data.ExternalFileInfo
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalAccountManagementFragmentModel
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.InternalMembershipStatus
import com.syrino.android.features.onboarding.internal.models.rest.response.InternalMembershipStatusData
import com.syrino.android.features.onboarding.internal.screens.InternalNonpaidPlanBuyFragmentModel
import com.syrino.android.features.onboarding.models.rest.response.RequestAccessAnswerListData
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.GifPickerItemComponent
import com.syrino.android.ui.components.GifPickerItemModel
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

import timber.log.Timber

/**
 * Consumer shared by several screens; [branch] selects which callback runs,
 * using the captured [source], [target] and [extra] objects.
 */
class SwitchingConsumer : MNConsumer<Any?>, Serializable {
    /**
     * Chooses the when case in acceptThrows; any value other than 0 to 6 reaches the last case,
     * which handles a CommandError from a plan purchase.
     */
    val branch : Int
    /**
     * What source, target and extra hold depends on branch, so the same field can hold a button in
     * one case and a fragment in another.
     */
    val source : Any?
    val target : Any?
    val extra : Any?

    constructor(
        source : Any?,
        target : Any?,
        branch : Int,
        extra : Any?,
    ) {
        this.source = source
        this.target = target
        this.branch = branch
        this.extra = extra
    }

    /**
     * Fixes branch 4 and stores the button as source, the model as target and the handler as
     * extra, matching the casts that case performs.
     */
    constructor(
        model : ExternalAccountManagementFragmentModel,
        button : ButtonModel,
        handler : SubscriptionHandler,
    ) {
        this.branch = 4
        this.source = button
        this.target = model
        this.extra = handler
    }

    override fun acceptThrows(p0 : Any?) {
        val branch = this.branch
        val source = this.source
        val target = this.target
        val extra = this.extra
        when (branch) {
            0 -> {
                val error = p0 as CommandError
                val model = target as CheckBoxComponent
                val isChecked = model.model.isChecked
                val button = source as ButtonModel
                // After the failure, the submit button is enabled only if the checkbox is still
                // checked and leaves its busy state, and the popup stops counting as submitting
                // before the error dialog appears.
                button.markEnabled(isChecked)
                button.markIdle()
                val popup = extra as StrictPrivacyPopup
                popup.isSubmitting = false
                DialogUtil.showError(error)
                return
            }
            1 -> {
                // The Boolean result is not inspected; events are reloaded either way, with target
                // and extra passed as the two callbacks of loadEvents.
                p0 as Boolean
                val list = source as EventsList
                list.loadEvents(target as MNConsumer<Any>, extra as MNConsumer<Any?>)
                return
            }
            2 -> {
                val result = p0 as MoreMenuResult
                // Only menu actions 8 and 7 change the list; any other action leaves it as it is.
                // A recurring card reloads the whole list, while for any other card only its
                // instance, held in extra, is removed.
                if (result.menuAction.isEqualAny(8, 7)) {
                    val isRecurring = (source as EventCard).isRecurring
                    val list = target as EventsList
                    if (isRecurring) {
                        list.refreshList()
                    } else {
                        list.removeItem(extra as EventInstanceData)
                    }
                }
                return
            }
            3 -> {
                val broadcasts = p0 as List<*>
                // The broadcast list is handed unchanged to LiveBroadcast.handleListResult,
                // together with the captured broadcast, callback and meeting data.
                LiveBroadcast.handleListResult(source as LiveBroadcast, target as MNConsumer<Any?>, extra as ChimeMeetingData,broadcasts)
                return
            }
            4 -> {
                p0 as ButtonModel
                // The click is not handled here: a LiveGalleryUpdateRunnable with branch 16 gets
                // the same model, button and handler, is wrapped by MNDebouncer.debouncedAction
                // and run at once.
                MNDebouncer()
                    .debouncedAction(LiveGalleryUpdateRunnable(target as ExternalAccountManagementFragmentModel,source as ButtonModel,16,extra as SubscriptionHandler),)
                    .run()
                return
            }
            5 -> {
                val answerList = p0 as RequestAccessAnswerListData
                val requestAccess = InternalOnboarding.requestAccess
                val data = source as InternalMembershipStatusData
                // Questions come from the status data's bundle and are set before the returned
                // answers are restored; the status data is then stored on target, and only after
                // that does extra run.
                requestAccess.questions = data.bundle.profileQuestions
                InternalOnboarding.requestAccess.restoreAnswers(answerList.answers)
                (target as InternalMembershipStatus).statusData = data
                (extra as MNAction).run()
                return
            }
            6 -> {
                p0 as GifPickerItemModel
                val gifPickerPopup = source as GifPickerPopup
                // isUploading blocks a second pick while an upload is running, so a click during
                // that time does nothing.
                if (!gifPickerPopup.isUploading) {
                    val model = target as GifPickerItemModel
                    model.markBusy(true)
                    gifPickerPopup.isUploading = true
                    // The draft is found by the key stored in the popup's arguments. If no draft
                    // is found, an error is logged, nothing is uploaded and the item is idle again.
                    val draft : BaseDraft? = DraftRepository.get(gifPickerPopup.getArgumentSafe("draft_repo_key", String.empty()))
                    if (draft != null) {
                        // The picked GIF becomes the draft's pending asset, built from its
                        // original URL with type image/gif; the upload then starts with callbacks
                        // tied to the popup, item component and model.
                        draft.setPendingAsset(ExternalFileInfo.create("image/gif", model.originalUrl, "gif_picker"))
                        val gifPickerItemComponent = extra as GifPickerItemComponent
                        draft.uploadAsset(gifPickerPopup,UploadCallback(10,draft,gifPickerPopup,gifPickerItemComponent,model),PopupCallback(gifPickerPopup, 2),)
                    } else {
                        Timber.e("selected gif with no associated draft to attach it to",)
                        model.markBusy(false)
                        gifPickerPopup.isUploading = false
                    }
                }
                return
            }
            else -> {
                val error = p0 as CommandError
                val statusCode = error.status
                val fragment = source as MBFragment
                val model = target as InternalNonpaidPlanBuyFragmentModel
                val action = extra as MNAction
                // 410 Gone: the selected plan no longer exists
                if (statusCode == 410) {
                    // For status 410 the current network is fetched again: SwitchConsumer with
                    // branch 10 handles a fetch error, and ConversationDetailCallback with branch
                    // 19 carries the model, error, fragment and action for the success path.
                    val onErrorCallback = SwitchConsumer(model,10)
                    Timber.w("Selected Plan is no longer valid. Redirecting Onboarding...")
                    NetworkPresenter.getNetwork(fragment, Network.current().id, false, onErrorCallback, ConversationDetailCallback(19,model,error,fragment,action),)
                } else {
                    Timber.w("Buy Bundle Failed with Error: %s",error.message)
                    // Any other status, for example 402 or 500, goes to the model's own buy error
                    // handling, along with the fragment and action.
                    model.handleBuyError(error,fragment,action)
                }
                return
            }
        }
    }
}
