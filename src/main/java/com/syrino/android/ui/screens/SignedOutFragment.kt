/*
 * Shows a signed-out screen whose view is just a title; its button handler starts network sign-in
 * through the external onboarding navigator.
 */
package com.syrino.android.ui.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.app.navigation.bottom.containers.titleView
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.fragments.MBFragment

/** Shown once the member is signed out; its button starts signing in again. */
class SignedOutFragment : MBFragment() {
    /**
     * The view comes whole from titleView, given the signed-out title.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = titleView(R.string.signed_out_title)

    companion object {
        // Java callers reach it as a static method of SignedOutFragment.
        @JvmStatic
        fun handleButtonClick(fragment: SignedOutFragment, button: LegacyButtonModel) = ExternalOnboarding.navigator.beginNetworkSignIn()
    }
}
