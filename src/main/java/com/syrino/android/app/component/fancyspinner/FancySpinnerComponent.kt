/*
 * The model starts in SPINNING and only transition() can change its state, because the setter is
 * private. transition() always moves to CHECKED, marks the model dirty and then tells the
 * listener, passing the model as both arguments. The component stacks a ProgressBar and a
 * check-mark image of the same size, centred in a FrameLayout, and each populate shows exactly one
 * of them. Nothing shown here returns the state to SPINNING.
 */
package com.syrino.android.app.component.fancyspinner

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

enum class FancySpinnerState { SPINNING, CHECKED }

/** A spinner that turns into a check mark; the listener hears of it (the model, as owner and source). */
class FancySpinnerModel : BaseComponentModel<FancySpinnerModel>() {
    var state = FancySpinnerState.SPINNING
        private set
    var onStateChanged: MNBiConsumer<in FancySpinnerModel, in FancySpinnerModel>? = null

    fun transition() {
        // There is no guard, so a second call sets CHECKED again, marks the model dirty again and
        // notifies the listener again.
        state = FancySpinnerState.CHECKED
        markDirty()
        onStateChanged?.accept(this, this)
    }
}

class FancySpinnerComponent(model: FancySpinnerModel) : BaseComponent<FancySpinnerComponent, FancySpinnerModel>(model) {
    override val layoutResource = 0
    private lateinit var spinner: ProgressBar
    private lateinit var check: ImageView

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View = FrameLayout(inflater.context).apply {
        // Both children get the same square size, centred, so the check mark sits exactly where
        // the spinner was.
        val size = resources.getDimensionPixelSize(R.dimen.space_44)
        spinner = ProgressBar(context)
        check = ImageView(context).apply { setImageResource(R.drawable.ic_check) }
        addView(spinner, FrameLayout.LayoutParams(size, size, Gravity.CENTER))
        addView(check, FrameLayout.LayoutParams(size, size, Gravity.CENTER))
    }

    override fun onPopulateView() {
        val checked = model.state == FancySpinnerState.CHECKED
        // GONE rather than INVISIBLE, so the hidden child takes no space.
        spinner.visibility = if (checked) View.GONE else View.VISIBLE
        check.visibility = if (checked) View.VISIBLE else View.GONE
    }
}
