/*
 * Forwards a hashtag search to HashtagsServiceImpl.
 */
package com.syrino.android.features.hashtags.usecases

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.features.hashtags.service.HashtagsServiceImpl

/** Fetches the hashtags that start with what was typed. */
class GetHashtagsUseCaseImpl(private val service: HashtagsServiceImpl) {
    /**
     * As an operator invoke, this lets callers write useCase(owner, search, onSuccess, onError),
     * and all four arguments pass unchanged to getHashtags.
     */
    operator fun invoke(owner: Any?, search: String, onSuccess: MNConsumer<in ListData<String>>, onError: MNConsumer<in CommandError>) =
        service.getHashtags(owner, search, onSuccess, onError)
}
