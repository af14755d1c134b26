package com.syrino.android.app.network

import com.google.gson.JsonObject
import io.reactivex.Observable

/** The API commands that run as Rx streams, for chains that turn one answer into the next request. */
object CommandExecutor {
    val commandService = CommandService()
}

class CommandService {
    /** The app's configuration from the server for [params]: one answer, then done (or the [CommandError]). */
    fun getConfiguration(params: Map<String, Any?>): Observable<JsonObject> = Observable.create { emitter ->
        NetworkPresenter.get<JsonObject>(null, "configuration", JsonObject::class.java, { emitter.onNext(it); emitter.onComplete() }, { emitter.onError(it) }, params)
    }
}
