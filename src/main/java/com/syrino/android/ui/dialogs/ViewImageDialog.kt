/*
 * Shows one image in a dialog: createUsingUrl stores the URL in the arguments, onCreateView reads
 * it back and loads it with Coil into a bare ImageView, and show passes the dialog to
 * FragmentNavigator.
 */
package com.syrino.android.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import coil.load
import com.syrino.android.app.navigation.FragmentNavigator

/** Shows one image, the one at the "url" argument, as large as it fits. */
class ViewImageDialog : MBDialog() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ImageView(requireContext()).apply {
            // Keeps the image's aspect ratio while it is sized to fit.
            adjustViewBounds = true
            load(requireArguments().getString(URL))
        }

    fun show() = FragmentNavigator.showDialog(this)

    companion object {
        private const val URL = "url"

        // Kept in the arguments, the URL comes back when the fragment is made again.
        fun createUsingUrl(url: String?) = ViewImageDialog().apply { arguments = bundleOf(URL to url) }
    }
}
