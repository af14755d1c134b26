package app.handlers2

import com.syrino.android.app.models.spaces.NetworkImpl

/**
 * Pushes the network's current solmeBexCollections into its flow. It suspends, so it must run in
 * a coroutine.
 */
suspend fun emitSolmeBexCollections(network: NetworkImpl) {
    network.solmeBexCollectionsFlow.emit(network.solmeBexCollections)
}
