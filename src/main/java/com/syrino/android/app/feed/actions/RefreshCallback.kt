package com.syrino.android.app.feed.actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.User
import java.io.Serializable

/** A user refresh's success (RunActionConsumer 17): [consumer] gets the refreshed user, then [action] runs. */
class RefreshCallback(private val consumer: MNConsumer<Any?>, private val action: MNAction) : MNConsumer<User>, Serializable {
    override fun acceptThrows(user: User) {
        consumer.accept(user)
        action.run()
    }
}
