/*
 * Shows a spinning progress bar with no fixed end, whose tint can be switched among a fixed set of
 * app colours.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ProgressBar
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.syrino.android.R

/** A busy spinner in one of the app's spinner colours. */
class SpinnerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ProgressBar(context, attrs) {

    enum class Color(@ColorRes val res: Int) {
        /**
         * LIGHT and DEFAULT_INVERTED name the same colour resource.
         */
        LIGHT(R.color.mn_white), DARK(R.color.mn_black), DEFAULT(R.color.mnPrimary), DEFAULT_INVERTED(R.color.mn_white)
    }

    init {
        isIndeterminate = true
    }

    fun setColor(color: Color) {
        // Only the spinning drawable is tinted. Until setColor is called, the theme's default tint
        // stays.
        indeterminateTintList = ColorStateList.valueOf(ContextCompat.getColor(context, color.res))
    }
}
