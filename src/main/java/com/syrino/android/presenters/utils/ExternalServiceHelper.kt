package com.syrino.android.presenters.utils

import android.content.Intent
import android.net.Uri
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.ui.utils.DialogUtil

/** Hands work to other apps: the share sheet, the SMS app. */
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

    /** The file a picker returned in [data] (request [requestCode], result [resultCode]); null when it returned none. */
    @JvmStatic
    fun getLocalFileInfo(requestCode: Int?, resultCode: Int?, data: Intent?): LocalFileInfo? =
        data?.data?.let { LocalFileInfo(it, MBApplication.getContext().contentResolver.getType(it)) }
}
