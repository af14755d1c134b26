/*
 * Rebuilds the whole row on each setAvatars call. Old images are removed first, then each url gets
 * a square image clipped to an oval. Each image shows a placeholder until the image loader
 * replaces it.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.LinearLayout
import coil.imageLoader
import coil.request.ImageRequest
import com.syrino.android.R

/** Round avatars in a row, each overlapping the one before it by a third. */
class StackedAvatarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    enum class BorderStyle { NONE }

    enum class Size(val dp: Int) { LARGE(64), HUGE(96) }

    /** Shows one avatar per url at [size]; a missing url shows the placeholder. */
    fun setAvatars(urls: List<String?>, size: Size) {
        removeAllViews()
        // For example, HUGE at density 2 is 192 px. Every image after the first gets a start
        // margin of minus 64 px, so it slides over the previous one.
        val px = (size.dp * resources.displayMetrics.density).toInt()
        urls.forEachIndexed { index, url ->
            val image = ImageView(context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                setImageResource(R.drawable.profile_about)
                clipToOutline = true
                outlineProvider = object : ViewOutlineProvider() {
                    // The oval is drawn from the view's current width and height, so the clip
                    // follows the laid-out size.
                    override fun getOutline(view: View, outline: Outline) = outline.setOval(0, 0, view.width, view.height)
                }
            }
            addView(image, LayoutParams(px, px).apply { if (index > 0) marginStart = -px / 3 })
            // A null or empty url sends no request, so that image keeps the placeholder.
            if (!url.isNullOrEmpty()) context.imageLoader.enqueue(ImageRequest.Builder(context).data(url).target(image).build())
        }
    }
}
