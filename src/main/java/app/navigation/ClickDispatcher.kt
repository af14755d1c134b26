@file:Suppress("INVISIBLE_REFERENCE")

package app.navigation

import android.text.Editable
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import androidx.navigation.NavDirections
import androidx.navigation.Navigation
import com.google.android.material.sidesheet.SideSheetDialog
import app.callbacks.ActionRunnable
import actions2.IndexedCardAction
import app.callbacks.dispatch.MultiCaseConsumer
import app.dispatch4.ActionHolder
import app.dispatch4.ClearableTextField
import app.dispatch4.PasswordToggleField
import com.syrino.android.app.managers.App
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarOptionMenuComponent
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.features.onboarding.external.screens.selectnetwork.ExternalNavigateToNetworkListItem
import com.syrino.android.features.onboarding.external.screens.selectnetwork.ExternalNetworkListItemComponent
import com.syrino.android.features.welcomechecklist.components.WelcomeDetailComponent
import io.intercom.android.sdk.activities.IntercomCarouselActivity
import io.intercom.android.sdk.databinding.IntercomActivityArticleSearchBinding
import io.intercom.android.sdk.helpcenter.search.IntercomArticleSearchActivity
import timber.log.Timber

/** Click listener that handles many kinds of click targets, selected by [kind]. */
class ClickDispatcher(
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {

    /**
     * The kind decides how target is cast, so a target of the wrong type for its kind throws
     * ClassCastException on click. Kinds above 26 fall through to ActionRunnable.
     */
    override fun onClick(v: View) {
        when (kind) {
            // Throws if no NavController is found on the clicked view or its ancestors.
            0 -> Navigation.findNavController(v).navigate(target as NavDirections)
            // The side sheet's own outside-touch handler cancels it when it is cancelable and closes on outside touches.
            1 -> (target as SideSheetDialog).findViewById<View>(com.google.android.material.R.id.touch_outside)?.performClick()
            2 -> {
                val cmp = target as ExternalNetworkListItemComponent
                // The name is logged on every click, but the switch happens only when the item
                // carries a network id.
                Timber.d("Switching to saved network %s", (cmp.model as ExternalNavigateToNetworkListItem).name)
                (cmp.model as ExternalNavigateToNetworkListItem).networkId?.let {
                    App.switchToNetwork(cmp, it.toLong(), MultiCaseConsumer(15))
                }
            }
            // The carousel's retry button: the served SDK keeps its handler private.
            3 -> IntercomCarouselActivity::class.java.getDeclaredMethod("lambda\$buildRetryButton\$0", View::class.java)
                .apply { isAccessible = true }.invoke(target, v)
            4 -> (target as IntercomArticleSearchActivity).onBackPressed()
            5 -> (target as IntercomActivityArticleSearchBinding).searchBar.text.clear()
            6 -> {
                val field = target as ClearableTextField
                val editText: EditText? = field.editText
                // A field without an edit text ignores the click, and its state is refreshed only
                // after the text is cleared.
                if (editText != null) {
                    val text: Editable? = editText.text
                    text?.clear()
                    field.refreshState()
                }
            }
            7 -> (target as ActionHolder).handleClick()
            8 -> {
                val field = target as PasswordToggleField
                val editText: EditText? = field.editText
                if (editText != null) {
                    // Captured before the transformation swap so the cursor can be put back
                    // afterwards. A negative value means there is no selection, and it is not
                    // restored.
                    val selectionEnd = editText.selectionEnd
                    val current: EditText? = field.editText
                    // Toggle between showing and hiding the password
                    if (current != null && current.transformationMethod is PasswordTransformationMethod) {
                        editText.transformationMethod = null
                    } else {
                        editText.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selectionEnd >= 0) {
                        editText.setSelection(selectionEnd)
                    }
                    field.refreshState()
                }
            }
            // Does nothing when no undo callback is set.
            9 -> (target as ComposerToolbarOptionMenuComponent).model.onUndoClick?.run()
            10 -> appRemoveSelf(target as LargeIndividualPromptCard)
            // Kinds 11 to 14, 17, 18 and 20 to 24 all run the target as an IndexedCardAction.
            11 -> (target as IndexedCardAction).run()
            12 -> (target as IndexedCardAction).run()
            13 -> (target as IndexedCardAction).run()
            14 -> (target as IndexedCardAction).run()
            15 -> (target as WelcomeDetailComponent).model.signalOnCloseButtonClick()
            16 -> (target as SmallIndividualPromptCard).incompleteTitleClickListener.run()
            17 -> (target as IndexedCardAction).run()
            18 -> (target as IndexedCardAction).run()
            19 -> (target as () -> Unit).invoke()
            20 -> (target as IndexedCardAction).run()
            21 -> (target as IndexedCardAction).run()
            22 -> (target as IndexedCardAction).run()
            23 -> (target as IndexedCardAction).run()
            24 -> (target as IndexedCardAction).run()
            25 -> (target as ActionRunnable).run()
            26 -> (target as ActionRunnable).run()
            else -> (target as ActionRunnable).run()
        }
    }

    // Removes the card from its prompt set.
    private fun appRemoveSelf(host: LargeIndividualPromptCard) {
        // The card passes itself, so the prompt set removes this exact instance.
        host.promptSet.dynamicRemovePrompt(host)
    }
}
