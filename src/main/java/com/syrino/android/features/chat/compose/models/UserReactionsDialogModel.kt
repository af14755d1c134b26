package com.syrino.android.features.chat.compose.models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.data.json.MemberData
import java.io.Serializable

/** One member's reaction, as the users' reactions dialog lists it. */
class UserReaction(val member: MemberData, val emoji: String) : Serializable

/** The reactions the dialog lists, all known when it opens. */
class UsersReactionsPageableModel(val items: List<UserReaction>) : Serializable {
    fun getCount() = items.size
}

/** The users' reactions dialog's state: who reacted to [targetId], and with what. */
class UserReactionsDialogModel(val targetId: Long, val usersReactionsPageableModel: UsersReactionsPageableModel) : ViewModel() {
    class Factory(private val targetId: Long, private val pageableModel: UsersReactionsPageableModel) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = UserReactionsDialogModel(targetId, pageableModel) as T
    }
}
