package com.syrino.android.data.json.body

import java.io.Serializable

/** A contact the member sends (e.g. to invite by phone). */
class ContactBody(var name: String = "", var phone: String = "", var email: String? = null) : Serializable
