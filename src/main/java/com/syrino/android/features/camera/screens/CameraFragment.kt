package com.syrino.android.features.camera.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

/** Stand-in for the camera screen: the device camera is not part of this build, so it shows an empty screen. */
class CameraFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    companion object {
        @JvmStatic
        fun createForExistingUser(@Suppress("UNUSED_PARAMETER") isNewUser: Boolean) = CameraFragment()
    }
}
