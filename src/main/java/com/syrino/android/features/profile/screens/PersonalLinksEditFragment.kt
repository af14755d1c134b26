package com.syrino.android.features.profile.screens

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.User
import com.syrino.android.ui.fragments.compose.FullComposeFragment
import com.syrino.android.ui.utils.DialogUtil

/** Edits the member's personal links: one field per link, a row to add one, and Save. */
class PersonalLinksEditFragment : FullComposeFragment() {
    private val links = mutableStateListOf<TextFieldState>().apply { User.current().personalLinks.forEach { add(TextFieldState(it)) } }

    @Composable
    override fun Header() {
        Row(Modifier.fillMaxWidth().padding(MNTheme.spaces.spacing200)) {
            BasicText(stringResource(R.string.personal_links_title), Modifier.weight(1f), style = MNTheme.typography.heading1.copyWithColor(MNTheme.colors.textPrimary).toTextStyle())
            BasicText(stringResource(R.string.save), Modifier.clickable { save() }, style = MNTheme.typography.heading3.copyWithColor(MNTheme.colors.headerTheme).toTextStyle())
        }
    }

    @Composable
    override fun Body() {
        Column(Modifier.padding(MNTheme.spaces.spacing200)) {
            links.forEach {
                BasicTextField(it, Modifier.fillMaxWidth().padding(top = MNTheme.spaces.spacing100).border(1.dp, MNTheme.colors.border).padding(MNTheme.spaces.spacing100),
                    textStyle = MNTheme.typography.body.copyWithColor(MNTheme.colors.textPrimary).toTextStyle())
            }
            BasicText(stringResource(R.string.personal_links_add), Modifier.padding(top = MNTheme.spaces.spacing150).clickable { links.add(TextFieldState()) },
                style = MNTheme.typography.heading3.copyWithColor(MNTheme.colors.headerTheme).toTextStyle())
        }
    }

    private fun save() {
        val user = User.current()
        // clearPersonalLinks records its new empty list as the pending change, so filling that list sends the edited links.
        user.clearPersonalLinks()
        (user.personalLinks as MutableList<String>).addAll(links.map { it.text.toString().trim() }.filter { it.isNotEmpty() })
        user.commitChanges(null, { FragmentNavigator.handleBackPressed() }, MNConsumer<CommandError> { DialogUtil.showError(it) })
    }

    companion object {
        @JvmStatic
        fun create() = PersonalLinksEditFragment()
    }
}
