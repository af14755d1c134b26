/*
 * Lays out an icon, a spinner and a text in one vertically centred row. showSpinner and
 * hideSpinner swap the icon and the spinner, so one of them fills the slot before the text.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/** An icon beside a text; while busy a spinner takes the icon's place. */
class IconWithTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    val iconView = IconView(context)
    val textView = TextView(context)
    /**
     * Starts gone so the icon shows first. It sits between the icon and the text, so the text
     * stays after whichever of the two is visible.
     */
    private val spinner = SpinnerView(context).apply { visibility = View.GONE }

    init {
        gravity = Gravity.CENTER_VERTICAL
        addView(iconView)
        addView(spinner)
        addView(textView)
    }

    fun showSpinner() {
        iconView.visibility = View.GONE
        spinner.visibility = View.VISIBLE
    }

    fun hideSpinner() {
        spinner.visibility = View.GONE
        iconView.visibility = View.VISIBLE
    }
}
