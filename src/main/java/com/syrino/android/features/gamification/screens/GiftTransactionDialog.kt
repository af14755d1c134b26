/*
 * Builds a small dialog from a GiftTransactionData passed in its arguments. Content wraps the
 * dialog in a SmallDialogScopeImpl and hands it to Body, which shows the sender's full name. For a
 * gift from someone else, Body instead shows a GiftReceivedScreen whose close action dismisses the
 * dialog. A second label, when tapped, runs a ViewBindingFactory action and then dismisses the
 * dialog too.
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
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.User
import com.syrino.android.features.gamification.data.GiftTransactionData
import com.syrino.android.features.gamification.models.GiftReceivedModel
import com.syrino.android.ui.dialogs.compose.BaseSmallDialog
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import com.syrino.android.ui.dialogs.compose.SmallDialogScopeImpl

/** A gift the member sent or received (the "transaction" argument): who sent it (a gift received shows as received, its Thanks! closing the dialog), and a way to message them. */
class GiftTransactionDialog : BaseSmallDialog() {
    /**
     * This is a getter, so each read calls getArgumentSafe again, with an empty
     * GiftTransactionData as the default.
     */
    val transaction get() = getArgumentSafe("transaction", GiftTransactionData())

    @Composable
    override fun Content() = Body(SmallDialogScopeImpl(this))

    @Composable
    fun Body(scope: SmallDialogScope) {
        val style = MNTheme.typography.body.copyWithColor(MNTheme.colors.textPrimary).toTextStyle()
        Column(Modifier.padding(MNTheme.spaces.spacing100)) {
            val sender = "${transaction.sender.firstName} ${transaction.sender.lastName}"
            // A sender id equal to the current user's means the member sent the gift, so only the
            // name shows; any other id shows the received view.
            if (transaction.sender.id == User.current().id) BasicText(sender, style = style)
            else GiftReceivedScreen(GiftReceivedModel(sender, transaction.giftName, transaction.message)) { scope.dialog.dismiss() }
            BasicText(stringResource(R.string.gift_transaction_message_sender), Modifier.clickable {
                // This action runs before the dismiss below.
                ViewBindingFactory(this@GiftTransactionDialog, 10)()
                scope.dialog.dismiss()
            }, style = style)
        }
    }
}
