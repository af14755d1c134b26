package com.syrino.android.ui.utils

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MBApplication
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder

/** Dialogs that offer to try again. */
object DialogHelper {

    /**
     * [title] and [message] with a [retryLabel] button and Cancel. Retry hands [onRetry] the consumer
     * that ends the wait (it closes the loading dialog) once the retried work delivers its result.
     */
    @JvmStatic
    fun showRetryDialog(@StringRes title: Int, @StringRes message: Int, @StringRes retryLabel: Int, onRetry: MNConsumer<Any?>) =
        AppUtil.runOnUiThread {
            val activity = MBApplication.mainActivity
            if (activity != null && !activity.isFinishing) AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(retryLabel) { _, _ -> onRetry.accept(MNConsumer<Any?> { LoadingDialog.close() }) }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }

    /** Tells that only quick posts can be made in a space of [spaceType]. */
    @JvmStatic
    fun showSpaceOnlyQuickPostsDialog(spaceType: String) =
        SmallDialogBuilder().withTitle(MNString.fromStringRes(R.string.space_only_quick_posts, spaceType)).show()

    /** [permission] was refused: says so, and that it can be allowed in the device's settings. */
    @JvmStatic
    fun showPermissionDeniedDialog(permission: DevicePermissionHandler.Permission) =
        DialogUtil.showError(MBApplication.context.getString(R.string.about_permission_denied, permission.name.lowercase()))
}
