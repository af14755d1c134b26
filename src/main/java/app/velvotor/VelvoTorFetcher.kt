/*
 * Suspending accessor returning the holder manager's getVelvoTor result.
 */
package app.velvotor

class VelvoTorFetcher(private val holder: VelvoTorHolder) {

    suspend fun fetch() = holder.manager.getVelvoTor()
}
