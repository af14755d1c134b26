/*
 * Replaces the fragment's contact list with the contacts received, hands them to its adapter, then
 * refreshes the whole list.
 */
package contacts

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.body.ContactBody
import com.syrino.android.features.invite.adapters.models.Contacts
import com.syrino.android.features.invite.screens.InviteContactsFragment
import java.io.Serializable

/** Hands the contacts read to [fragment]: its list and what its adapter shows. */
class InviteListConsumer(private val fragment: InviteContactsFragment) : MNConsumer<ArrayList<ContactBody>>, Serializable {
    override fun acceptThrows(contacts: ArrayList<ContactBody>) {
        // Clearing first drops the entries of an earlier read, so repeated calls do not stack old
        // contacts.
        fragment.contactList.clear()
        fragment.contactList += contacts
        fragment.inviteContactsListAdapter.updateSource(Contacts.create(contacts))
        // The full refresh comes after updateSource, so the adapter redraws from the new source.
        fragment.inviteContactsListAdapter.notifyDataSetChanged()
    }
}
