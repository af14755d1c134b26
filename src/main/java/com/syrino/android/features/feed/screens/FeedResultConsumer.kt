/*
 * Runs one fixed reaction per value handed in, chosen by the integer kind given at construction,
 * so a single Serializable type can stand in for many different callbacks. Most kinds cast the
 * value to CommandError and report it through a dialog, a toast or the log, some after closing the
 * shared LoadingDialog. Other kinds handle host approval data, personal link input, a camera
 * permission flag, component re-rendering, a user level screen and an invitee welcome dismissal.
 * Many kinds, and any kind with no branch, ignore the value entirely.
 */
package com.syrino.android.features.feed.screens

import androidx.core.util.PatternsCompat

import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.camera.screens.CameraFragment
import com.syrino.android.features.invite.screens.UserLevelFragment
import com.syrino.android.features.onboarding.internal.DismissListener
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.profile.components.LinkEditComponent
import com.syrino.android.features.profile.screens.LinkEditAcceptor
import com.syrino.android.features.profile.screens.LinkResolveCallback
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.dialogs.LegacySmallDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

import timber.log.Timber

import callbacks.LinkResolveErrorHandler

/**
 * Shared [MNConsumer] whose behaviour is picked by [kind]: error reporting, host approval,
 * personal link resolving, camera, invite and analytics callbacks. Several kinds ignore their value.
 */
class FeedResultConsumer(val kind: Int) : MNConsumer<Any>, Serializable {
    /**
     * Each branch casts the value to the type its kind expects, so passing a value of another type
     * throws ClassCastException out of acceptThrows instead of being skipped.
     */
    override fun acceptThrows(value: Any) {
        when (kind) {
            0 -> DialogUtil.showError(value as CommandError)
            1 -> {
                val error = value as CommandError
                Timber.e("Failed to delete comment: ${error.message}")
                DialogUtil.showError(error)
            }
            // LoadingDialog is closed before the error is shown, so a caller that opened it before
            // the request does not need to close it on failure.
            2 -> {
                LoadingDialog.close()
                DialogUtil.showError(value as CommandError)
            }
            3 -> {
                val error = value as CommandError
                LoadingDialog.close()
                Timber.w(error)
                DialogUtil.showError(error)
            }
            4 -> {
                val data = value as InviteRequestUpdateData
                // Only paid host approval gets a dialog; it cannot be dismissed by tapping
                // outside, and its title is filled in with the current space's bundle name.
                if (data.isPaidHostApproval) {
                    val dialog = LegacySmallDialog()
                    dialog.addOnDismissListener(DismissListener(0))
                    val builder = SmallDialogBuilder(dialog)
                    builder.withAutoDismissOnOutsideClick(false)
                    builder.withTitle(
                        MNString.fromStringRes(2131886173, InternalOnboarding.currentSpace.bundle.name)
                    )
                    builder.withGutter(ActionWithTitle(2131886481))
                    builder.show()
                } else {
                    Timber.e(
                        "${InternalOnboarding::class.simpleName} needs to provide a valid callback to respond to Pusher event for Host Approval."
                    )
                    // Any other host approval update is treated as unrecoverable and starts the
                    // app's terminal failure path after logging.
                    App.beginTerminalFailure()
                }
            }
            5 -> {
                val error = value as CommandError
                Timber.e(error)
                DialogUtil.showError(error)
            }
            6 -> {
                val error = value as CommandError
                Timber.e(error)
                DialogUtil.showError(error)
            }
            7 -> {
                val component = value as LinkEditComponent
                // The link is handled only when nothing is resolved, no error is shown, no request
                // is running and the input has non-whitespace text; for example input "   "
                // returns without doing anything.
                if (!component.model.hasResolvedLink && !component.model.hasError &&
                    !component.model.isBusy && !component.inputText.isBlank()
                ) {
                    val consumer: MNConsumer<LinkEditComponent> = LinkEditAcceptor(component, 1)
                    // Only web URLs are resolved; other text is accepted as entered
                    if (PatternsCompat.WEB_URL.matcher(component.inputText).matches()) {
                        // Marking the model busy before the request means a second call during the
                        // request fails the isBusy check and starts no duplicate resolve.
                        component.model.markBusy()
                        NetworkPresenter.resolveEmbeddedLink(
                            component,
                            component.inputText,
                            "personal_link",
                            LinkResolveCallback(component),
                            LinkResolveErrorHandler(consumer, component, 12)
                        )
                    } else {
                        // Text that is not a web URL skips resolving and goes straight to the same
                        // LinkEditAcceptor used by the resolve error handler.
                        consumer.accept(component)
                    }
                }
            }
            8 -> {
                // Only true opens the camera for an existing user; false is ignored.
                if (value as Boolean) {
                    FragmentNavigator.showFragment(CameraFragment.createForExistingUser(false))
                }
            }
            9 -> (value as BaseComponent<*, *>).renderAndPopulate()
            10 -> Unit
            11 -> {
                LoadingDialog.close()
                DialogUtil.showError(value as CommandError)
            }
            // Unlike the other error kinds, this one only logs at debug level and shows nothing to
            // the user.
            12 -> Timber.d(value as CommandError)
            13 -> Unit
            14 -> Unit
            15 -> Unit
            16 -> Unit
            17 -> Unit
            18 -> ToastUtil.showError(value as CommandError)
            19 -> {
                // This kind takes any Throwable, not only CommandError, and shows a fixed message
                // rather than the error's own text.
                ToastUtil.showError(MNString.fromStringRes(2131887801))
                Timber.e(value as Throwable)
            }
            20 -> ToastUtil.showError(value as CommandError)
            // The value is ignored; the screen is created for the current network's id.
            21 -> UserLevelFragment.create(Network.current().id).show()
            22 -> ToastUtil.showError(value as CommandError)
            23 -> {
                // The dismissal event is sent with the current network id before navigating back.
                LegacyAnalytics.sendEvent(
                    "clicked invitee welcome modal dismiss button",
                    "click",
                    "button",
                    "clicked_invitee_welcome_dismiss",
                    Network.current().id
                )
                FragmentNavigator.handleBackPressed()
            }
            24 -> Unit
            25 -> Unit
            26 -> Unit
            27 -> Unit
            28 -> Unit
            else -> Unit
        }
    }
}
