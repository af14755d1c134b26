package app.velvotor

/** Holds the manager that [VelvoTorFetcher] asks for the VelvoTor value. */
class VelvoTorHolder(val manager: Manager) {
    interface Manager {
        suspend fun getVelvoTor(): Any?
    }
}
