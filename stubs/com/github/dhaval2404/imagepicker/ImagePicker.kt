// Replaces the image picker com.github.dhaval2404.imagepicker (not served). No gallery or camera here:
// start() answers at once that no image was picked (RESULT_CANCELED, no data).
package com.github.dhaval2404.imagepicker

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment

class ImagePicker {
    class Builder(private val fragment: Fragment) {
        @Suppress("DEPRECATION")
        fun start(reqCode: Int = REQUEST_CODE) = fragment.onActivityResult(reqCode, Activity.RESULT_CANCELED, null)
    }

    companion object {
        const val REQUEST_CODE = 2404
        const val EXTRA_ERROR = "extra.error"

        @JvmStatic fun with(fragment: Fragment) = Builder(fragment)

        @JvmStatic fun getError(data: Intent?): String = data?.getStringExtra(EXTRA_ERROR) ?: "no image"
    }
}
