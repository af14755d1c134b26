package com.syrino.android.features.profile.screens

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.ui.dialogs.MBDialog

/** Tells a member of a single-sign-on network that their profile photo (or, without [create]'s flag, their email) is kept by the network's sign-in provider. */
class SSOProfileDialog : MBDialog() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setTitle(R.string.sso_profile_title)
        .setMessage(if (requireArguments().getBoolean("avatar")) R.string.sso_profile_avatar_message else R.string.sso_profile_email_message)
        .setPositiveButton(R.string.ok, null)
        .create()

    fun show() = FragmentNavigator.showDialog(this)

    companion object {
        @JvmStatic
        fun create(avatar: Boolean) = SSOProfileDialog().apply { arguments = bundleOf("avatar" to avatar) }
    }
}
