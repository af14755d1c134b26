package com.syrino.android.features.invite.screens

import com.syrino.android.data.json.body.ContactBody

/** Orders contacts by name (case ignored), then by phone number. */
class ContactComparator : Comparator<ContactBody> {
    override fun compare(a: ContactBody, b: ContactBody) =
        a.name.compareTo(b.name, true).takeIf { it != 0 } ?: a.phone.compareTo(b.phone)
}
