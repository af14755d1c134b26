/*
 * Dialog fragment that lists users' reactions to a target in a lazy column. Its target id and
 * reaction list come from the arguments bundle under TARGET_ID and PAGEABLE_MODEL. Its view model
 * comes from a factory supplied by DeferredValue, and its list content comes from SwitchLambda.
 * The view is a ComposeView themed with MNTheme.
 */
package com.syrino.android.features.chat.compose.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.callbacks3.SwitchLambda
import app.images.DeferredValue
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.chat.compose.models.UserReactionsDialogModel
import com.syrino.android.features.chat.compose.models.UsersReactionsPageableModel
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

/** Lists who reacted to [targetId] and with which emoji, a row each. */
@Suppress("UNCHECKED_CAST")
class UsersReactionsDialog : MBDialog() {
    /**
     * Read from the arguments on every access; requireArguments throws if the dialog was created
     * without them.
     */
    val targetId: Long get() = requireArguments().getLong(TARGET_ID)
    val pageableModel: UsersReactionsPageableModel get() = requireArguments().getSerializable(PAGEABLE_MODEL) as UsersReactionsPageableModel

    /**
     * Created on first access and kept in the fragment's view model store.
     */
    val viewModel: UserReactionsDialogModel by viewModels(factoryProducer = DeferredValue(this, 15) as () -> ViewModelProvider.Factory)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(inflater.context).apply {
            // Gives Body its receiver: a SmallDialogScope whose dialog is this fragment.
            val scope = object : SmallDialogScope { override val dialog = this@UsersReactionsDialog }
            setContent { MNTheme { scope.Body() } }
        }

    @Composable
    fun SmallDialogScope.Body() = LazyColumn(content = SwitchLambda(this@UsersReactionsDialog, 16) as LazyListScope.() -> Unit)

    companion object {
        /** The argument keys its opener fills. */
        const val TARGET_ID = "targetId"
        const val PAGEABLE_MODEL = "pageableModel"
    }
}
