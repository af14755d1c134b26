package api

import com.syrino.android.app.network.NetworkPresenter
import org.junit.rules.ExternalResource

/** Runs the API stand-in around each test, with the app's setting pointed at it. */
class ApiServerRule : ExternalResource() {
    lateinit var server: ApiServer

    override fun before() {
        server = ApiServer.start()
        System.setProperty(NetworkPresenter.BASE_URL_PROPERTY, server.baseUrl)
    }

    override fun after() = server.stop()
}
