package com.syrino.android.features.feed.components

import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.data.models.Tag
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.utils.sendNavigationCommand
import timber.log.Timber

/** Where a launch from the feed started. */
enum class FundSource { FeedTag }

/** What a launch from the feed carries along ([None]: nothing). */
sealed class Fund {
    class None : Fund()
}

/** Opens the space a tag names, from the feed. */
fun Network.switchTo(tag: Tag, source: FundSource) {
    Timber.d("Switching to ${tag.name} from $source")
    sendNavigationCommand(NavigateToSpace(tag.id))
}

/** A page that is not launched yet is only on the web, where its launch is set up. */
fun Network.switchToLaunching(tag: Tag, source: FundSource) {
    Timber.d("Opening pre-launch page ${tag.name} from $source")
    WebUiNavigator.inNetwork().custom(tag.name, AppConfig.webUrl + "spaces/" + tag.id).show()
}

object FeedLauncher {
    /** Shows a (launched) page tag's space. */
    fun launchToPageAndSpace(tag: Tag, fund: Fund) = sendNavigationCommand(NavigateToSpace(tag.id))

    /** Shows the post's detail. */
    fun displayDetail(card: PostCard) = card.openPost()
}

object ActionRouter {
    /** Any other tag's content opens on the web. */
    fun launchContent(tag: Tag, fund: Fund) =
        WebUiNavigator.inNetwork().custom(tag.name, AppConfig.webUrl + "tags/" + tag.id).show()
}
