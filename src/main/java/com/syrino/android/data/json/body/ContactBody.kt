package com.syrino.android.data.json.body

import java.io.Serializable

/** A contact the member sends (e.g. to invite by phone). */
class ContactBody(var name: String? = null, var phone: String? = null, var email: String? = null) : Serializable
