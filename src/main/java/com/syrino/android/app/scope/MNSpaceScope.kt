package com.syrino.android.app.scope

import com.syrino.android.app.models.spaces.api.OwnableSpace

/** The space a compose content block is about. */
class MNSpaceScope(val space: OwnableSpace)
