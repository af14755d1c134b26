/*
 * Builds a small dialog for sending a gift to the person in its "recipient" argument. A
 * SendGiftModel made from that person holds the message field. Content shows the model through
 * SendGiftScreen, with RecipientMessageField as the form, and then a send label. onSendClick posts
 * the recipient id and the field's current text to "gift_transactions" and shows a toast for
 * success or error.
 */
package com.syrino.android.features.gamification.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.bindings.ViewBindingFactory
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.Person
import com.syrino.android.features.gamification.models.SendGiftModel
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.compose.BaseSmallDialog

/** Sends a gift to the member in the "recipient" argument. */
class SendGiftDialog : BaseSmallDialog() {
    val recipient get() = getArgumentSafe("recipient", PersonThinData())
    /**
     * lazy creates the model once per dialog instance, so the typed text is kept across
     * recompositions and is what onSendClick later reads.
     */
    private val model by lazy { SendGiftModel(Person.create(recipient)) }

    /** Sends the gift; the member hears whether it went. */
    fun onSendClick() = NetworkPresenter.send(this, "POST", "gift_transactions", mapOf("recipientId" to recipient.id, "message" to model.message.text.toString()),
        MNAction { ToastUtil.showSuccess(R.string.send_gift_sent) }, MNConsumer { ToastUtil.showError(it) })

    @Composable
    override fun Content() {
        val style = MNTheme.typography.body.copyWithColor(MNTheme.colors.textPrimary).toTextStyle()
        Column(Modifier.padding(MNTheme.spaces.spacing100)) {
            SendGiftScreen(model) { recipient, message -> RecipientMessageField(recipient, message) }
            // The send label's tap goes through ViewBindingFactory with this dialog rather than
            // calling a method directly.
            BasicText(stringResource(R.string.send_gift_send), Modifier.clickable { ViewBindingFactory(this@SendGiftDialog, 11)() }, style = style)
        }
    }
}
