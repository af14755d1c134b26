package com.syrino.android.features.invite.adapters.models

import com.syrino.android.data.json.body.ContactBody

/** The contacts an invite list shows, in their order. */
class Contacts(val items: List<ContactBody>) {
    companion object {
        @JvmStatic
        fun create(contacts: List<ContactBody>) = Contacts(contacts.toList())
    }
}
