package com.syrino.android.app.models.colors

import android.content.Context
import androidx.annotation.ColorRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.syrino.android.R
import com.syrino.android.contexts.ContextResolver
import java.io.Serializable

/** A colour given by a colour resource (resolved for the current theme) or a fixed value. */
class MNColor private constructor(@ColorRes private val res: Int, private val value: Int) : Serializable {

    /** The colour for [source]: a Context, a Fragment or a ContextResolver. */
    fun get(source: Any): Int {
        val context = when (source) {
            is Context -> source
            is Fragment -> source.requireContext()
            is ContextResolver -> source.viewContext
            else -> throw IllegalArgumentException("No context in $source")
        }
        return if (res != 0) ContextCompat.getColor(context, res) else value
    }

    @Composable
    fun get(): Color = Color(get(LocalContext.current))

    companion object {
        @JvmStatic
        fun fromColorRes(@ColorRes res: Int) = MNColor(res, 0)

        /** A colour written as #RRGGBB or #AARRGGBB. */
        @JvmStatic
        fun fromString(color: String) = MNColor(0, android.graphics.Color.parseColor(color))

        @JvmField val black = fromColorRes(R.color.mn_black)
        @JvmField val black_alpha0 = fromColorRes(R.color.mn_black_alpha0)
        @JvmField val white = fromColorRes(R.color.mn_white)
        @JvmField val white_alpha15 = fromColorRes(R.color.mn_white_alpha15)
        @JvmField val grey_1 = fromColorRes(R.color.mn_grey_1)
        @JvmField val grey_3 = fromColorRes(R.color.mn_grey_3)
        @JvmField val grey_4 = fromColorRes(R.color.mn_grey_4)
        @JvmField val grey_7 = fromColorRes(R.color.mn_grey_7)
        @JvmField val grey_8 = fromColorRes(R.color.mn_grey_8)
        @JvmField val semantic_placeholder = fromColorRes(R.color.mn_semantic_placeholder)
        @JvmField val textPrimaryColor = fromColorRes(R.color.mn_text_primary)
        @JvmField val textSecondaryColor = fromColorRes(R.color.mn_text_secondary)
        @JvmField val textTertiaryColor = fromColorRes(R.color.mn_text_tertiary)
        @JvmField val iconMutedColor = fromColorRes(R.color.mn_icon_muted)
        @JvmField val iconSuccessColor = fromColorRes(R.color.mn_icon_success)
        @JvmField val iconSuccessDarkColor = fromColorRes(R.color.mn_icon_success_dark)
        @JvmField val fillColor = fromColorRes(R.color.mn_fill)
        @JvmField val borderColor = fromColorRes(R.color.mn_border)
        @JvmField val surfaceColor = fromColorRes(R.color.mn_surface)

        @JvmStatic
        fun fromColorInt(@androidx.annotation.ColorInt value: Int) = MNColor(0, value)
    }
}
