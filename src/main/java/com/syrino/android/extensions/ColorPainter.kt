/*
 * Applies one colour to every state of an image's tint or a view's background tint by building a
 * single-colour ColorStateList. The resource and MNColor overloads only resolve a colour int and
 * then call the colour-int overloads.
 */
package com.syrino.android.extensions

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.syrino.android.app.models.colors.MNColor

/** Tints icons and backgrounds. */
object ColorPainter {

    @JvmStatic
    fun paintColor(view: ImageView, @ColorInt color: Int) {
        view.imageTintList = ColorStateList.valueOf(color)
    }

    /**
     * The MNColor is resolved with this view's own context before the colour-int overload is
     * called.
     */
    @JvmStatic
    fun paintColor(view: ImageView, color: MNColor) = paintColor(view, color.get(view.context))

    /** Tints [view]'s background with the colour resource [res]. */
    @JvmStatic
    fun paintBackground(view: View, @ColorRes res: Int) = paintBackgroundColor(view, ContextCompat.getColor(view.context, res))

    @JvmStatic
    fun paintBackgroundColor(view: View, @ColorInt color: Int) {
        view.backgroundTintList = ColorStateList.valueOf(color)
    }
}
