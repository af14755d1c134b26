package com.syrino.android.app.utils

import androidx.fragment.app.Fragment
import app.ui.ThemeDefaultsProvider
import app.ui.bindings.ViewBindingFactory
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.User
import com.syrino.android.models.utils.UrlUtil
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomError
import io.intercom.android.sdk.IntercomStatusCallback
import io.intercom.android.sdk.identity.Registration
import kotlinx.coroutines.flow.MutableStateFlow

/** The support messenger (Intercom): its client, the user's registration and the support entry point. */
object IntercomUtil {

    class SupportActionAndTitle(val title: MNString, val action: MNAction)

    /** The messenger client; Intercom is initialized on first use. */
    val client: Intercom by lazy { ThemeDefaultsProvider(18)() as Intercom }

    /** Whether support goes through the messenger (else through the report-a-problem page). */
    var isEnabled = true

    /** The unread conversation count, as the messenger's listener reports it. */
    @JvmField
    val unreadConversationCount = MutableStateFlow(0)

    /** Logs the current user in to the messenger (by id and email when [identified]), then calls [onSuccess] or [onError]. */
    fun registerUser(identified: Boolean, onSuccess: MNAction, onError: MNConsumer<IntercomError>) {
        val callback = object : IntercomStatusCallback {
            override fun onSuccess() = onSuccess.run()
            override fun onFailure(intercomError: IntercomError) = onError.accept(intercomError)
        }
        if (identified) {
            val user = User.current()
            client.loginIdentifiedUser(Registration.create().withUserId(user.id.toString()).withEmail(user.email ?: ""), callback)
        } else {
            client.loginUnidentifiedUser(callback)
        }
    }

    /** The support button's title and action: the messenger when enabled, else the report-a-problem page. */
    fun getSupportActionAndTitle(fragment: Fragment): SupportActionAndTitle =
        if (isEnabled) {
            SupportActionAndTitle(MNString.fromStringRes(R.string.contact_support), MNAction {
                if (User.current().usedIntercom) client.present()
                else registerUser(true, { ViewBindingFactory(fragment, 3)() }, { ThemeDefaultsProvider(19)() })
            })
        } else {
            SupportActionAndTitle(MNString.fromStringRes(R.string.report_problem), MNAction { UrlUtil.handleUrl(AppConfig.getReportProblemLink()) })
        }
}
