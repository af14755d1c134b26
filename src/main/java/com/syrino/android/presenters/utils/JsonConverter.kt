package com.syrino.android.presenters.utils

import com.google.gson.Gson

object JsonConverter {
    /** The unsent quick post as JSON, to keep it until the member comes back to it. */
    @JvmStatic
    fun serializeDraftQuickPost(draftQuickPost: Any): String = Gson().toJson(draftQuickPost)
}
