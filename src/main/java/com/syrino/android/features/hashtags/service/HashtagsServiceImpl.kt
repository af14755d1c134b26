package com.syrino.android.features.hashtags.service

import com.google.gson.reflect.TypeToken
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.ListData

/** The network's hashtags, from the API. */
class HashtagsServiceImpl {
    /** The hashtags (without '#') that start with [search]. */
    fun getHashtags(owner: Any?, search: String, onSuccess: MNConsumer<in ListData<String>>?, onError: MNConsumer<in CommandError>?) =
        NetworkPresenter.get(owner, "hashtags", TypeToken.getParameterized(ListData::class.java, String::class.java).type, onSuccess, onError,
            mapOf("search" to search))
}
