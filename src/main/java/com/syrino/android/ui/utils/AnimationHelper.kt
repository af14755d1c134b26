package com.syrino.android.ui.utils

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback

/** Short view animations: fades, expanding, and the pressed-in look. */
object AnimationHelper {

    private const val DURATION_MS = 200L

    /** Makes [view] transparent and shown, ready for [fadeIn]. */
    @JvmStatic
    fun fadeInSetup(view: View) {
        view.alpha = 0f
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun fadeIn(view: View) {
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).setDuration(DURATION_MS).start()
    }

    /** Fades [view] out, then hides it (gone). */
    @JvmStatic
    fun fadeOut(view: View) {
        view.animate().alpha(0f).setDuration(DURATION_MS).withEndAction { view.visibility = View.GONE }.start()
    }

    /** Shows [view] growing from no height to its own; [onExpanded] runs once it is fully shown. */
    @JvmStatic
    fun expandView(view: View, onExpanded: MNAction?) {
        val width = View.MeasureSpec.makeMeasureSpec((view.parent as? View)?.width ?: 0, View.MeasureSpec.EXACTLY)
        view.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        val target = view.measuredHeight
        view.layoutParams.height = 0
        view.visibility = View.VISIBLE
        ValueAnimator.ofInt(0, target).setDuration(DURATION_MS).apply {
            addUpdateListener { view.layoutParams.height = it.animatedValue as Int; view.requestLayout() }
            doOnEnd {
                view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                view.requestLayout()
                MNCallback.safeInvoke(onExpanded)
            }
        }.start()
    }

    /** Shows [view] pressed in ([sunk]) or back level. */
    @JvmStatic
    fun applySunkEdge(view: View, sunk: Boolean) {
        val scale = if (sunk) 0.96f else 1f
        view.animate().scaleX(scale).scaleY(scale).setDuration(DURATION_MS).start()
    }

    private fun ValueAnimator.doOnEnd(action: () -> Unit) = addListener(object : android.animation.AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: android.animation.Animator) = action()
    })
}
