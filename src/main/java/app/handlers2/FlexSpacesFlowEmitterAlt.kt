package app.handlers2

import com.syrino.android.app.models.spaces.NetworkImpl

/**
 * Same as emitSolmeBexCollections: it sends the current collections to the flow and must run in a
 * coroutine.
 */
suspend fun emitSolmeBexCollectionsAlt(network: NetworkImpl) {
    network.solmeBexCollectionsFlow.emit(network.solmeBexCollections)
}
