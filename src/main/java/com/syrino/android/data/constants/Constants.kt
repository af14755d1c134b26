package com.syrino.android.data.constants

import com.syrino.android.app.models.strings.MNString

// The app's named constants, as the server and the screens use them.

enum class AboutLinkType { INFO, MEMBER_COUNT, WEBSITE_URL, LOCATION }

enum class AspectRatio { SQUARE }

enum class BadgeSize { TINY, SMALL }

enum class BlacklistTypes { NOT_INTERESTING }

enum class BundlePlanType { MONTH_YEAR }

enum class ContrastStyle { DARK, THEME, LIGHT }

enum class DeepLinkState { READY, BUSY_DEFERRED }

enum class ErrorCode { GENERIC_CLIENT_ERROR, CANCELED_OPERATION, SSO_FAILURE, FILE_SIZE_EXCEEDED }

/** Font weights; the name is the font file's suffix. */
enum class FontWeights { Regular, Bold }

enum class FragmentAnimation { SLIDE_RIGHT }

enum class LegacyButtonStyle { DISABLED, FILL_G8_G5, FILL_NETWORK_NO_MARGINS, FILL_SPACE, OUTLINE_G6_FILL, OUTLINE_SPACE }

enum class LegacyTextStyle {
    SUBTEXT_GREY_1, TEXT_STYLE_2_GREY_1_BOLD, TEXT_STYLE_2_SPACE_BOLD, TEXT_STYLE_3_BLACK_REGULAR,
    TEXT_STYLE_3_GREY_1_REGULAR, TEXT_STYLE_3_GREY_3_REGULAR, TEXT_STYLE_3_GREY_5_REGULAR, TEXT_STYLE_3_GREY_7_REGULAR,
    TEXT_STYLE_3_REGULAR, TEXT_STYLE_3_SPACE_REGULAR, TEXT_STYLE_3_WHITE_REGULAR, TEXT_STYLE_4_GREY_2_REGULAR,
    TEXT_STYLE_4_GREY_3_REGULAR, TEXT_STYLE_5_GREY_3_BOLD, TEXT_STYLE_5_GREY_3_REGULAR, TEXT_STYLE_5_GREY_4_REGULAR,
    TEXT_STYLE_5_REGULAR, TEXT_STYLE_5_SPACE_REGULAR
}

enum class PaginationDirection { PREVIOUS, NEXT }

/** Scroll directions as ints, from a gesture's deltas. */
object ScrollDirection {
    const val HORIZONTAL = 0
    const val VERTICAL = 1

    @JvmStatic
    fun getDirectionFromDeltas(dx: Float, dy: Float): Int = if (Math.abs(dx) > Math.abs(dy)) HORIZONTAL else VERTICAL

    @JvmStatic
    fun isHorizontal(direction: Int): Boolean = direction == HORIZONTAL
}

enum class SpacePrivacy { PUBLIC, PRIVATE, SECRET, PAID, INVALID }

enum class SubscriptionStatus { TRIALING, ACTIVE, PAID, INSTALLMENTS_COMPLETE, PAST_DUE, PAST_DUE_INCOMPLETE, IMPORTED, CANCELED, ARCHIVED, IMPORTED_TRIALING;
    companion object {
        /** The status as the member reads it, e.g. "Past due". */
        @JvmStatic
        fun getDisplayString(status: SubscriptionStatus) =
            MNString.fromString(status.name.lowercase().replace('_', ' ').replaceFirstChar { it.uppercase() })
    }
}

/** Table of contents viewing modes, as the server sends them. */
object TableOfContentsViewingMode {
    const val FULL = "full"

    @JvmStatic
    fun isFull(mode: String?): Boolean = mode == FULL
}

enum class TargetableType { POST }

enum class TitleColorStyle { DEFAULT, DEFAULT_DARK, DEFAULT_LIGHT, DEFAULT_TRANSPARENT, THEME }
