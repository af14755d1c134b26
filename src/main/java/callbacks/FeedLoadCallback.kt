package callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.Person
import com.syrino.android.features.chat.component.start.ChatSelectableMemberModel
import com.syrino.android.features.chat.fragments.ConversationMemberFragment
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter

/** List item taps, by [kind]; 22: a member row ([target]) of a [ConversationMemberFragment] ([argument]), whose list is [extra]. */
class FeedLoadCallback(private val target: Any?, private val argument: Any?, private val kind: Int, private val extra: Any?) : MNConsumer<Any?> {
    override fun acceptThrows(value: Any?) {
        when (kind) {
            22 -> {
                val model = target as ChatSelectableMemberModel
                val fragment = argument as ConversationMemberFragment
                val member = model.memberData.let { PersonThinData(it.id, it.firstName, it.lastName, it.avatarUrl) }
                // A picked member is taken off the selection; any other member is picked.
                if (model.isSelected) fragment.deselectMember(Person.create(member)) else fragment.handleSelectAction(member)
                (extra as LegacyComponentAdapter).notifyDataSetChanged()
            }
        }
    }
}
