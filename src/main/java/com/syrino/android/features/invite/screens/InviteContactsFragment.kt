/*
 * Lists the phone's contacts and lets the user tap one to invite them. Setup reads the contacts
 * into contactList, hands them to the adapter and adds the recycler. Only then does it ask the
 * server for the referral link, which arrives later. Each row's tap passes the invite text and
 * that row's contact to ConversationToggleConsumer. That text is empty until the link has come
 * back.
 */
package com.syrino.android.features.invite.screens

import android.Manifest
import android.content.pm.PackageManager
import android.provider.ContactsContract
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.body.ContactBody
import com.syrino.android.features.chat.fragments.ConversationToggleConsumer
import com.syrino.android.features.invite.adapters.models.Contacts
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * The phone's contacts that have a number (none without the permission to read them), each with its number.
 * Tapping one opens an SMS to it with the space's referral link.
 */
class InviteContactsFragment : FullComponentFragment() {
    /** All the contacts; the list shows those that [inviteContactsListAdapter] was last given. */
    val contactList = ArrayList<ContactBody>()
    val inviteContactsListAdapter = InviteContactsListAdapter()
    private val recyclerComponent = RecyclerComponent(RecyclerModel().setAdapter(inviteContactsListAdapter))
    /**
     * Empty until getReferralLink succeeds, so a row tapped before then, or after the call fails,
     * passes an empty text.
     */
    private var inviteText = ""

    override fun canBodyScroll() = false

    override fun onSetupComponents() {
        // Cleared first so that running setup again does not list each contact twice.
        contactList.clear()
        contactList += readContacts()
        // Set before the recycler is added because updateSource notifies nothing, so the first
        // layout has to find the contacts already there.
        inviteContactsListAdapter.updateSource(Contacts.create(contactList))
        addBodyComponent(recyclerComponent.apply { model.setMatchParentHeight() })
        NetworkPresenter.getReferralLink(this, getArgumentSafe(SPACE_ID, 0L), { data ->
            inviteText = MNString.fromStringRes(R.string.invite_share_text, data.referralLink).get(viewContext)
        }, { ToastUtil.showError(it) })
    }

    private fun readContacts(): List<ContactBody> {
        // Without READ_CONTACTS the provider query would throw a SecurityException, so the list is
        // simply empty.
        if (ContextCompat.checkSelfPermission(viewContext, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) return emptyList()
        val columns = arrayOf(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER)
        // Sorted by DISPLAY_NAME. Phone.CONTENT_URI gives one row per number, so a contact with
        // two numbers appears twice. A null cursor gives an empty list.
        return viewContext.contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, columns, null, null, columns[0])?.use { cursor ->
            generateSequence { if (cursor.moveToNext()) ContactBody(cursor.getString(0).orEmpty(), cursor.getString(1).orEmpty()) else null }.toList()
        } ?: emptyList()
    }

    /** A row for each contact of its source: the name over the number. */
    inner class InviteContactsListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var source = Contacts(emptyList())

        fun updateSource(contacts: Contacts) {
            // Only swaps the list; nothing here tells the RecyclerView to redraw.
            source = contacts
        }

        override fun getItemCount() = source.items.size

        /**
         * Every row is a bare TextView built in code, with one view type and no layout file.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val contact = source.items[position]
            (holder.itemView as TextView).text = "${contact.name}\n${contact.phone}"
            // inviteText is read at tap time, not at bind time, so a row bound before the link
            // came still sends the full text.
            holder.itemView.setOnClickListener { ConversationToggleConsumer(inviteText, contact, 13).accept(null) }
        }
    }

    companion object {
        private const val SPACE_ID = "space_id"
    }
}
