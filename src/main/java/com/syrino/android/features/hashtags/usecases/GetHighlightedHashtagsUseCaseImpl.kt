package com.syrino.android.features.hashtags.usecases

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.features.hashtags.service.HashtagsServiceImpl

/** Fetches the hashtags a hashtags tab shows before anything is typed: all of them. */
class GetHighlightedHashtagsUseCaseImpl(private val service: HashtagsServiceImpl) {
    operator fun invoke(owner: Any?, onSuccess: MNConsumer<in ListData<String>>, onError: MNConsumer<in CommandError>) =
        service.getHashtags(owner, "", onSuccess, onError)
}
