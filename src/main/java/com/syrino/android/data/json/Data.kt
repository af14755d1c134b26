package com.syrino.android.data.json

import androidx.core.graphics.ColorUtils
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.Tag
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.media.attachments.video.VideoAttachment
import java.io.Serializable

// The app's JSON records, as the server sends them (field names are the JSON keys).

open class AssetData(var id: Long = 0, var assetUrl: String? = null) : Serializable

class VideoAssetData(var externalAssetId: String? = null) : AssetData()

class AppTokenData(var tokenString: String = "") : Serializable

class CheerData(var id: Long = 0, var createdAt: String? = null, var creator: PersonThinData = PersonThinData(), var isCurrentUserCheer: Boolean = false) : Serializable

/** A poll choice and the number of votes it has had. */
class ChoiceData(var id: Long = 0, var value: String = "", var voteCount: Int = 0) : Serializable

class CourseContentTinyData(var id: Long = 0, var promptType: String? = null, var title: String? = null) : Serializable

class EmbeddedLinkData(var url: String? = null, var title: String? = null, var image: String? = null) : Serializable

/** An event is a post that happens at a time. */
class EventData(id: Long = 0, title: String = "", var startTime: String? = null, creator: PersonThinData = PersonThinData()) : PostData(id, title, null, creator)

class EventInstanceData(@JvmField var index: String = "", var startTime: String? = null, var endTime: String? = null) : Serializable

class EventPassData(var id: Long = 0, var externalEventLink: String? = null) : Serializable

class FeedData(var id: Long = 0, var type: String = "", var post: PostData? = null, var space: SolmeBex? = null, var users: List<MemberData> = emptyList()) : Serializable {
    /** A profile prompt set's prompts (bio, introduction, location ...). */
    var prompts: List<PromptData> = emptyList()

    /** An event post's event, at the instance the feed shows. */
    var event: Event? = null
}

class FeedUpdateData(var userId: Long = 0, var type: String = "", var postId: Long = 0) : Serializable

class InviteData(var id: Long = 0, var email: String? = null, var status: String? = null) : Serializable {
    /** Who the invite is for and what it gives them: the role, a token to join with, and whether the network's payment is skipped. */
    var recipientFirstName = ""
    var recipientLastName = ""
    var recipientEmail = ""
    var token = ""
    var role: String? = null
    var skipNetworkPayment = false

    /** No invite was found for the link. */
    fun isEmpty() = id == 0L
}

class KalturaUploadData : Serializable

class LocationData(var location: String = "", var latitude: Double = 0.0, var longitude: Double = 0.0) : Serializable

class MaintenanceMessageData(var message: String = "") : Serializable

class MemberData(
    var id: Long = 0,
    var firstName: String = "",
    var lastName: String = "",
    var avatarUrl: String? = null,
    var location: String? = null,
    var isBlocked: Boolean = false,
    var enabledFeatures: EnabledFeatures = EnabledFeatures(),
    var personalLinks: List<String> = ArrayList(),
) : Serializable {
    class EnabledFeatures(var privateChat: Boolean = true) : Serializable

    val fullName: String get() = "$firstName $lastName".trim()

    fun isNotEmpty(): Boolean = id != 0L
}

class MorePostsData(var next: String? = null) : Serializable

data class NotificationData(val id: Long = 0, val link: String? = null, val text: String? = null, val isRead: Boolean = false) : Serializable

/** Whether the member is notified of a space's activity: one row of the notification settings list. */
data class SpaceNotificationSettingData(val id: Long = 0, val name: String = "", val notificationsEnabled: Boolean = false) : Serializable

class OnboardingData(var creatorCategories: List<String> = ArrayList()) : Serializable

class PersonThinData(var id: Long = 0, var firstName: String = "", var lastName: String = "", var avatarUrl: String? = null) : Serializable

class PersonTinyData(var id: Long = 0, var name: String = "") : Serializable

open class PostData(
    var id: Long = 0, var title: String? = null, var body: String? = null, var creator: PersonThinData = PersonThinData(),
    var mainImageUrl: String? = null, var isMainImageCropped: Boolean = false, var tags: List<Tag> = emptyList(),
    var videoAttachment: VideoAttachment? = null,
) : Serializable {
    /** The main image's width / height (0 when unknown). */
    var mainImageAspectRatio = 0f
    var linkUrl: String? = null
    var fileAttachment: AssetData? = null
    var contrastStyle = ContrastStyle.LIGHT
    var createdAt: String? = null
    var location: String? = null
    /** The member the post is credited to (a course lesson's author). */
    var attributedUser = PersonThinData()
    var cheeringEnabled = true
    /** Whether the member saved, cheered and muted the post, and its cheers, as the server has them (the toggles answer the same). */
    var isBookmarked = false
    var isCheered = false
    var cheerCount = 0
    var isMuted = false
    val isVideo: Boolean get() = videoAttachment != null
    /** When the server expects the post's video to be processed. */
    var predictedCompletionTime: String? = null
    /** The kind of course lesson the post is ("quiz" ...), null for a plain one. */
    var promptType: String? = null
    /** A poll's choices, and whether members see who picked each. */
    var choices: List<ChoiceData> = emptyList()
    var areAnswersPublic = false
    /** A poll's kind: "hot_cold" (a slider from cold to hot), "percentage" (each choice with its share of the votes), else multiple choice. */
    var pollType: String? = null
    /** The post's reaction groups and the current user's own reactions. */
    var reactions: List<com.syrino.android.features.reactions.data.EmojiReactionData> = emptyList()
    var currentUserReactions: List<com.syrino.android.features.reactions.data.CurrentUserEmojiReactionData> = emptyList()

    fun isNotEmpty(): Boolean = id != 0L

    /** Takes the server's answer for this post: its texts and its poll. */
    fun updateFromPostData(data: PostData) {
        title = data.title
        body = data.body
        choices = data.choices
        areAnswersPublic = data.areAnswersPublic
        pollType = data.pollType
    }
}

class PresenceData(var type: String = "", var userId: Long = 0) : Serializable

/** A profile prompt; [itemTypeText] names what it asks for, as its hints show it. */
class PromptData(var id: Long = 0, var type: String = "", var itemTypeText: String = "") : Serializable

class ReferralLinkData(var referralLink: String = "") : Serializable {
    val link: String get() = referralLink
}

class SearchResultData(var type: String = "", var solmeBex: SolmeBexData = SolmeBexData(), var user: PersonThinData = PersonThinData()) : Serializable {
    class SolmeBexData(var id: Long = 0, var name: String = "", var isHost: Boolean = false, var isModerator: Boolean = false, var isMember: Boolean = false) : Serializable

    val isSolmeBex: Boolean get() = type == "space"

    /** A post result's post (its [type] is the post's); a comment's or an event's result, the comment or the event. */
    var post: PostData? = null
    var comment: Comment? = null
    var event: Event? = null

    fun toSpace(): Space = SolmeBex().also { it.setId(solmeBex.id); it.setName(solmeBex.name); it.isMember = solmeBex.isMember }
}

class SavedPostsData(var savedPostIds: List<Long> = ArrayList()) : Serializable

/** A space's colours, sent as "#RRGGBB"; read as colour ints (black when unset). */
class ThemeData(var primaryColor: String? = null, var linkColor: String? = null) : Serializable {
    val buttonColor: Int get() = parse(primaryColor)

    /** [buttonColor] for text and outlines on the window; in dark mode a dark one (black when unset) gives way to the primary text colour, as MNColors.headerThemeOnSurface. */
    val buttonColorOnSurface: Int
        get() = if (ColorUtils.calculateLuminance(buttonColor) < 0.179) ifDarkLight(MBApplication.context.getColor(R.color.mn_text_primary), buttonColor) else buttonColor

    fun getTextLinkColor(): Int = parse(linkColor)

    /** Black or white, whichever reads on [buttonColor]. */
    val textOnButtonThemeColor: MNColor
        get() = MNColor.fromColorInt(if (ColorUtils.calculateLuminance(buttonColor) > 0.5) android.graphics.Color.BLACK else android.graphics.Color.WHITE)

    private fun parse(hex: String?): Int = (0xFF000000 or (hex?.removePrefix("#")?.toLongOrNull(16) ?: 0L)).toInt()
}

class UserData(var id: Long = 0, var firstName: String = "", var lastName: String = "", var email: String? = null) : Serializable

class VideoProgressData(var postId: Long = 0, var progress: Int = 0) : Serializable

class VideoThumbnailCapturedData(var externalAssetId: String? = null, var thumbnailUrl: String? = null) : Serializable

class VideoTranscodingFinishedData(var postId: Long = 0, var creatorId: Long = 0, var assetStatus: String = "") : Serializable
