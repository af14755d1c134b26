package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** An icon image, drawn at a square size in dp. */
class IconView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    fun setIconSize(sizeDp: Int) {
        val px = (sizeDp * resources.displayMetrics.density).toInt()
        minimumWidth = px
        minimumHeight = px
        layoutParams?.let { it.width = px; it.height = px; layoutParams = it }
    }
}
