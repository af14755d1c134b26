package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.utils.sendNavigationCommand

/** What the conversation screen's requests answer; [kind] picks which. */
class IndexedCallback(val kind: Int) : MNConsumer<Any?> {
    override fun acceptThrows(value: Any?) {
        when (kind) {
            // The conversation's space was loaded: it shows.
            18, 20 -> NavigateToSpace((value as SolmeBex).id).sendNavigationCommand()
            else -> ToastUtil.showError(value as CommandError)
        }
    }
}
