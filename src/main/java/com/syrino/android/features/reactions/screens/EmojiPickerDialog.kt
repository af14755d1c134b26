package com.syrino.android.features.reactions.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.reactions.models.DefaultEmojiPickerModel
import com.syrino.android.features.reactions.services.DefaultEmojiPicker
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

/** A dialog of the emoji picker: a pick goes to [onEmojiSelected] and closes the dialog. */
class EmojiPickerDialog : MBDialog() {
    var onEmojiSelected: (String) -> Unit = {}
    private val picker = DefaultEmojiPicker(DefaultEmojiPickerModel().apply { onEmojiSelected = { this@EmojiPickerDialog.onEmojiSelected(it); dismiss() } })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Made again (a rotation): the post its pick went to was held only here, so it closes rather than drop the pick.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    @Composable
    fun Body(scope: SmallDialogScope) = picker.EmojiPickerContent(Modifier.fillMaxWidth().height(360.dp))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setContent { MNTheme { Body(object : SmallDialogScope { override val dialog: MBDialog = this@EmojiPickerDialog }) } }
        }
}
