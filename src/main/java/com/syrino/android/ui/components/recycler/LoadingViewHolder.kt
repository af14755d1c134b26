/*
 * A view holder built in code: a full-width frame with a centred spinner whose colour and size can
 * be changed through chainable setters.
 */
package com.syrino.android.ui.components.recycler

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.ui.views.SpinnerView

/** A row with a spinner in its middle, shown while more items load. */
class LoadingViewHolder(context: Context) : RecyclerView.ViewHolder(FrameLayout(context)) {
    private val spinner = SpinnerView(context)

    init {
        itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        (itemView as FrameLayout).addView(spinner, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setSpinnerColor(color: SpinnerView.Color) = apply { spinner.setColor(color) }

    fun setSpinnerSize(sizeDp: Int) = apply {
        // Converts dp to pixels by screen density and truncates: 24 dp at density 2.75 gives 66
        // px.
        val px = (sizeDp * itemView.resources.displayMetrics.density).toInt()
        // Reassigning the params makes the spinner lay out again at the new size.
        spinner.layoutParams = spinner.layoutParams.also { it.width = px; it.height = px }
    }
}
