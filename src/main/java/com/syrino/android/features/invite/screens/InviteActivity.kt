package com.syrino.android.features.invite.screens

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.models.utils.ToastUtil

/** Invites one contact from the phone book: picks a phone number, then opens an SMS with the space's invite text and referral link. */
class InviteActivity : ComponentActivity() {
    private val spaceId by lazy { intent.getLongExtra(SPACE_ID, 0) }

    private val pickContact = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val number = result.data?.data?.let { uri ->
            contentResolver.query(uri, arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER), null, null, null)
                ?.use { if (it.moveToFirst()) it.getString(0) else null }
        }
        if (number == null) finish() else NetworkPresenter.getReferralLink(this, spaceId, { data ->
            // The space's invite text, as the invite screen's other options send it.
            val text = (Spaces.get(spaceId) as? OwnableSpace)?.let { MNString.fromStringRes(R.string.invite_share_group_text, it.siloName, it.name, data.referralLink) }
                ?: MNString.fromStringRes(R.string.invite_share_text, data.referralLink)
            AppUtil.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$number"))
                .putExtra("sms_body", "${text.get(this)} ${data.referralLink}"))
            finish()
        }, { ToastUtil.showError(it); finish() })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no app to pick a contact, it says so and closes (launch would throw).
        if (savedInstanceState == null) runCatching { pickContact.launch(Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) }
            .onFailure { Toaster.showMinor(getString(R.string.no_app_available)); finish() }
    }

    companion object {
        private const val SPACE_ID = "space_id"

        @JvmStatic
        fun launch(activity: Activity, spaceId: Long) =
            activity.startActivity(Intent(activity, InviteActivity::class.java).putExtra(SPACE_ID, spaceId))
    }
}
