package com.syrino.android.ui.populators

import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import com.syrino.android.R
import com.syrino.android.databinding.LoadingButtonLayoutBinding

/**
 * Fills a loading button used as a round image with a spinner over it (the prompt cards' progress button). Each
 * setter returns this, so calls chain.
 */
class ProgressButtonViewPopulator(private val binding: LoadingButtonLayoutBinding) {
    private val resources get() = binding.root.resources

    fun setImageSize(@DimenRes size: Int) = apply { setSize(binding.button, size) }

    fun setProgressBarSize(@DimenRes size: Int) = apply { setSize(binding.spinnerView, size) }

    fun setProgressBarColorId(@ColorRes color: Int) = apply {
        binding.spinnerView.indeterminateTintList = ColorStateList.valueOf(ContextCompat.getColor(binding.root.context, color))
    }

    fun showImage(show: Boolean) = apply { binding.button.visibility = if (show) View.VISIBLE else View.INVISIBLE }

    fun showProgressBar(show: Boolean) = apply { binding.spinnerView.visibility = if (show) View.VISIBLE else View.GONE }

    /** Puts the checked circle in the image, shrunk to nothing, ready for [startImageAnimation]. */
    fun setCheckedCircleAnimation() = apply {
        binding.button.setBackgroundResource(R.drawable.ic_check)
        binding.button.scaleX = 0f
        binding.button.scaleY = 0f
    }

    /** Shows the image and grows it to full size; [onEnd] runs when it gets there. */
    fun startImageAnimation(onEnd: () -> Unit) = apply {
        showImage(true)
        binding.button.animate().scaleX(1f).scaleY(1f).withEndAction(onEnd).start()
    }

    /** The checked circle at rest, as a completed prompt shows it. */
    fun setCompletedCheckedCircle() = apply {
        binding.button.setBackgroundResource(R.drawable.ic_check)
        binding.button.scaleX = 1f
        binding.button.scaleY = 1f
        showImage(true)
    }

    private fun setSize(view: View, @DimenRes size: Int) {
        val px = resources.getDimensionPixelSize(size)
        view.layoutParams = FrameLayout.LayoutParams(px, px, Gravity.CENTER)
    }

    /** Over the loading button [view] (the root of its layout). */
    constructor(view: View) : this(LoadingButtonLayoutBinding.bind(view))
}
