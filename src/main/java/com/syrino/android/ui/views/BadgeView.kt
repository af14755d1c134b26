/*
 * Draws a badge model as a pill-shaped text view. Assigning a model stores it and, unless it is
 * null, restyles the view from it: text size, padding, text, leading icon, text colour and fill.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.syrino.android.R
import com.syrino.android.data.constants.BadgeSize
import com.syrino.android.models.view.BadgeModel

/** A small pill showing a [BadgeModel]: its text and/or icon; a live badge shows a dot and the "live" word. */
class BadgeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    init {
        gravity = Gravity.CENTER_VERTICAL
    }

    var badgeModel: BadgeModel? = null
        /**
         * A null model is stored, but render is skipped, so the view keeps showing the last badge
         * it drew.
         */
        @JvmName("assignBadgeModel") set(value) {
            field = value
            render(value ?: return)
        }

    fun setBadgeModel(model: BadgeModel?) {
        badgeModel = model
    }

    fun setTitle(title: String?) {
        text = title
    }

    private fun render(model: BadgeModel) {
        val density = resources.displayMetrics.density
        val tiny = model.size == BadgeSize.TINY
        textSize = if (tiny) 10f else 12f
        // Padding is set in dp and converted to pixels. For example, a tiny badge at density 2
        // gets 8 px on each side and 4 px above and below.
        val padH = ((if (tiny) 4 else 8) * density).toInt()
        setPadding(padH, (2 * density).toInt(), padH, (2 * density).toInt())
        val live = model.type == BadgeModel.Type.LIVE
        text = when {
            // A live badge never shows the model's own text, only the live word, and only when
            // hasText is set.
            live -> if (model.hasText) context.getString(R.string.core_badge_live) else null
            else -> model.text?.get(context)
        }
        val dot = if (live && model.hasDot) R.drawable.core_badge_dot else 0
        // A model icon wins over the live dot, and resource 0 means no leading drawable.
        setCompoundDrawablesWithIntrinsicBounds(if (model.iconRes != 0) model.iconRes else dot, 0, 0, 0)
        // The gap only matters when there is text, so an icon-only badge stays tight.
        compoundDrawablePadding = if (text.isNullOrEmpty()) 0 else (4 * density).toInt()
        // Without a model tint, only live badges are forced white; other badges keep their current
        // text colour.
        model.tint?.let { setTextColor(it.get(context)) } ?: if (live) setTextColor(0xFFFFFFFF.toInt()) else Unit
        val fill = model.background?.get(context) ?: if (live) 0xFFE53935.toInt() else 0x14000000
        // A corner radius far beyond the badge's height rounds both ends into a pill.
        background = GradientDrawable().apply { cornerRadius = 100 * density; setColor(fill) }
    }
}
