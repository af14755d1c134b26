/*
 * Runs one of four actions on the held target when accepted, chosen by kind; the accepted value is
 * ignored, and the target is cast to the type that kind expects, so a mismatched pair fails with a
 * cast error.
 */
package app.velnetor

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.members.screens.SpaceMembersListFragment
import com.syrino.android.features.onboarding.external.screens.user.questions.components.ExternalScreeningQuestionsComposite
import com.syrino.android.features.onboarding.internal.screens.user.questions.components.InternalScreeningQuestionsComposite
import com.syrino.android.ui.components.CheckboxGroup

import java.io.Serializable

// Consumer that acts on an indexed item of the target; the action is picked by kind.
class IndexedActionConsumer(
    val target: Any?,
    val index: Int,
    val kind: Int,
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(t: Any?) {
        when (kind) {
            0 -> (target as CheckboxGroup).toggleIndex(index)
            1 -> {
                target as SpaceMembersListFragment
                // Kind 1 moves the selection: the old row is redrawn only if it differs, then the
                // index is stored and its row redrawn, so picking the same row refreshes it once.
                if (target.mCurrentSelectedIndex != index)
                    target.mComponentAdapter.notifyItemChanged(target.mCurrentSelectedIndex)
                target.mCurrentSelectedIndex = index
                target.mComponentAdapter.notifyItemChanged(index)
            }
            2 -> (target as ExternalScreeningQuestionsComposite).model.signalOnFocusChanged(index)
            else -> (target as InternalScreeningQuestionsComposite).model.signalOnFocusChanged(index)
        }
    }
}
