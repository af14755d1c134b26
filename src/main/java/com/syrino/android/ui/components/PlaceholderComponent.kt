/*
 * Builds a loading placeholder in code rather than from a layout, so layoutResource is 0.
 * onCreateView returns a FrameLayout padded top and bottom by spacing_large. It holds a
 * wrap-content ProgressBar, centred and tinted with the model's spinnerColor.
 * darkSpinnerPlaceholder is the preset that uses dark grey.
 */
package com.syrino.android.ui.components

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * spinnerColor is a colour int, not a resource id; it goes straight into ColorStateList.valueOf.
 */
class PlaceholderModel(val spinnerColor: Int) : BaseComponentModel<PlaceholderModel>()

/** Stands in for content still loading: a spinner, centred. */
class PlaceholderComponent(model: PlaceholderModel) : BaseComponent<PlaceholderComponent, PlaceholderModel>(model) {
    companion object {
        @JvmStatic
        fun darkSpinnerPlaceholder() = PlaceholderComponent(PlaceholderModel(Color.DKGRAY))
    }

    override val layoutResource = 0

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View = FrameLayout(inflater.context).apply {
        val padding = resources.getDimensionPixelSize(R.dimen.spacing_large)
        // Only vertical padding is set; the spinner is centred horizontally by its gravity.
        setPadding(0, padding, 0, padding)
        addView(ProgressBar(context).apply { indeterminateTintList = ColorStateList.valueOf(model.spinnerColor) },
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }
}
