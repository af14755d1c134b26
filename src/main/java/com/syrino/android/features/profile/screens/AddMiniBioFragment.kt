package com.syrino.android.features.profile.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.PromptData
import com.syrino.android.data.models.User
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.ButtonView

/**
 * Edits the member's mini bio (the bio [prompt] asks for). Save keeps it on the user, and sends it to the server first
 * when [saveOnServer]; the screen then closes.
 */
class AddMiniBioFragment : MBFragment() {
    // Kept in the arguments, so a screen made again (after a rotation) still saves on the server.
    var saveOnServer: Boolean
        get() = getArgumentSafe("saveOnServer", false)
        set(value) { arguments = (arguments ?: Bundle()).apply { putBoolean("saveOnServer", value) } }
    var prompt: PromptData?
        get() = getArgumentSafe<PromptData?>("prompt", null)
        set(value) { arguments = (arguments ?: Bundle()).apply { putSerializable("prompt", value) } }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val user = User.current()
        // Its id keeps the text typed over a turn.
        val field = EditText(inflater.context).apply { id = R.id.edit_text; setText(user.miniBio); hint = prompt?.itemTypeText }
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(field)
            addView(ButtonView(inflater.context).apply {
                setText(R.string.save)
                setOnClickListener {
                    val saved = user.miniBio
                    user.updateProfileTexts(user.firstName, user.lastName, field.text.toString(), user.introductionText)
                    // Saved, the editor closes if it still shows (made again by a turn too; Back may have closed it).
                    if (saveOnServer) user.commitChanges(null, { if (FragmentNavigator.isShowingFragment(AddMiniBioFragment::class.java)) FragmentNavigator.handleBackPressed() }, MNConsumer {
                        user.miniBio = saved; user.clearChanges("firstName", "lastName", "miniBio", "introductionText"); DialogUtil.showError(it) })
                    else FragmentNavigator.handleBackPressed()
                }
            })
        }
    }
}
