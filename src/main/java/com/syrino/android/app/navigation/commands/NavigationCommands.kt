package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.gamification.data.GamificationSource

/** Show a member's profile ([userId] null: the current user's), as a preview card or in full. */
data class NavigateToProfile @JvmOverloads constructor(
    val userId: Long? = null,
    val showPreview: Boolean = true,
    /** What led to the profile (a post ...), for the gamification the visit earns. */
    val gamificationSource: GamificationSource? = null,
) : NavigationCommand

/** Show the space [spaceId] (on a cleared back stack if [clearBackStack]); the callbacks get the outcome. */
data class NavigateToSpace @JvmOverloads constructor(
    val spaceId: Long,
    val clearBackStack: Boolean = false,
    val onResult: MNConsumer<Any?>? = null,
    val onError: MNConsumer<in CommandError>? = null,
) : NavigationCommand

/** Show the space collection [collectionId]; [onComplete] runs once it shows. */
data class NavigateToSolmeBexCollection @JvmOverloads constructor(val collectionId: Long, val onComplete: MNAction? = null) : NavigationCommand

/** Back to the current network's root screen. */
class PopToNetworkRoot : NavigationCommand

/** Show the network's settings; [onComplete] runs once they show. */
data class NavigateToNetworkSettings(val onComplete: MNAction) : NavigationCommand

/** Show the member's own settings; [onComplete] runs once they show. */
data class NavigateToPersonalSettings(val onComplete: MNAction) : NavigationCommand

/** Show the chat of [conversation]. */
data class NavigateToChat(val conversation: Conversation) : NavigationCommand
