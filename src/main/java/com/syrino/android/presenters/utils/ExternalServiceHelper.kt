package com.syrino.android.presenters.utils

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import app.feed.actions.CameraPhotoCallback
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.ui.dialogs.LegacySmallDialog
import com.syrino.android.ui.utils.DialogUtil

/** Hands work to other apps and takes their results: the share sheet, the SMS app, a picked file. */
object ExternalServiceHelper {
    /** Invites people to the current network. */
    @JvmStatic
    fun invite() = invite(Network.current(), null)

    /** Invites people to [space]: its referral link goes to the share sheet, then [action] runs. */
    @JvmStatic
    fun invite(space: OwnableSpace, action: MNAction?) = NetworkPresenter.getReferralLink(null, space.id, {
        AppUtil.launchShareCard(MBApplication.getContext(), it.link)
        action?.run()
    }, { DialogUtil.showError(it) })

    /** Opens the SMS app with [text] ready to send to [phone]. */
    @JvmStatic
    fun openSmsApp(text: String, phone: String?) =
        AppUtil.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:${phone.orEmpty()}")).putExtra("sms_body", text))

    /** The file another app returned in [data] (its Uri and type), or null when it returned none. */
    @JvmStatic
    fun getLocalFileInfo(requestCode: Int?, resultCode: Int?, data: Intent?): LocalFileInfo? = data?.data?.let {
        LocalFileInfo(it, MBApplication.getContext().contentResolver.getType(it) ?: data.type)
    }

    /** [dialog], which offered the camera, closes; the photo the camera takes goes to a new image file, which [onTaken] hears of. A cancelled camera calls nothing. */
    @JvmStatic
    fun openCameraToTakePhoto(dialog: LegacySmallDialog, onTaken: CameraPhotoCallback) {
        dialog.dismiss()
        val uri = MBApplication.getContext().contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues()) ?: return
        AppUtil.startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)) { _, code, _ ->
            if (code == Activity.RESULT_OK) onTaken.accept(LocalFileInfo(uri, "image/jpeg"))
        }
    }
}
