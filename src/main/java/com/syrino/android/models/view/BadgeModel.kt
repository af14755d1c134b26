package com.syrino.android.models.view

import androidx.annotation.DrawableRes
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.BadgeSize
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.models.Tag
import java.io.Serializable

/** What a badge view shows: a short text and/or an icon on a coloured pill; [tag] says what the badge stands for. */
class BadgeModel(val type: Type) : Serializable {
    enum class Type { LIVE, FILTER, FEED_TAG, ICON }

    var text: MNString? = null
    @DrawableRes var iconRes = 0
    var tint: MNColor? = null
    var background: MNColor? = null
    var size = BadgeSize.SMALL
    var contrastStyle: ContrastStyle? = null
    var themeContext: Any? = null
    /** Live badges: the pulsing dot and the "live" word. */
    var hasDot = false
    var hasText = false
    var tag: Any? = null

    companion object {
        @JvmStatic
        fun createLiveBadge(size: BadgeSize, hasDot: Boolean, hasText: Boolean) = BadgeModel(Type.LIVE).also {
            it.size = size
            it.hasDot = hasDot
            it.hasText = hasText
        }

        /** The filter pill of a tabbed screen, named after the selected filter. */
        @JvmStatic
        fun createBasicUnifiedFilter(text: MNString) = BadgeModel(Type.FILTER).also { it.text = text }

        @JvmStatic
        fun createFeedCardTag(tag: Tag, @DrawableRes iconRes: Int, contrastStyle: ContrastStyle?, themeContext: Any?, size: BadgeSize) =
            BadgeModel(Type.FEED_TAG).also {
                it.tag = tag
                it.text = MNString.fromString(tag.name)
                it.iconRes = iconRes
                it.contrastStyle = contrastStyle
                it.themeContext = themeContext
                it.size = size
            }

        @JvmStatic
        fun createSimpleIconBadge(@DrawableRes iconRes: Int, tint: MNColor, background: MNColor) = BadgeModel(Type.ICON).also {
            it.iconRes = iconRes
            it.tint = tint
            it.background = background
        }
    }
}
