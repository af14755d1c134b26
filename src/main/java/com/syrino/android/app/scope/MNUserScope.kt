package com.syrino.android.app.scope

import com.syrino.android.data.models.User

/** The member a profile screen's content is about. */
class MNUserScope(val user: User)
