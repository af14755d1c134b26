package com.syrino.android.features.invite.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString

/** Hands a referral link to other apps through the system chooser. */
object ShareRouter {
    @JvmStatic
    fun shareLink(context: Context, link: String, subject: MNString) = choose(context,
        Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link).putExtra(Intent.EXTRA_SUBJECT, subject.get(context)))

    @JvmStatic
    fun emailLink(context: Context, link: String, subject: String, subtitle: MNString) = choose(context,
        Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_TEXT, "${subtitle.get(context)} $link"))

    /** The QR encoder (zxing core) is not on the class path yet: until then the link goes out as text. */
    @JvmStatic
    fun shareQrCode(context: Context, referralLink: String, subject: MNString) = shareLink(context, referralLink, subject)

    private fun choose(context: Context, intent: Intent) =
        AppUtil.startActivity(Intent.createChooser(intent, context.getString(R.string.share_link_chooser_title)))
}
