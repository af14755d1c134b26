package api

import android.os.Looper
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.User
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import java.time.Duration
import okhttp3.OkHttpClient
import org.junit.rules.ExternalResource
import com.syrino.android.models.utils.ToastUtil
import org.robolectric.Shadows.shadowOf

/** Runs the API stand-in around each test, with the app's setting pointed at it. */
class ApiServerRule : ExternalResource() {
    lateinit var server: ApiServer

    override fun before() {
        server = ApiServer.start()
        // Onboarding, the member, the loaded notifications and the message bar shown are the app's state: what an earlier test left is cleared, as in a new process.
        ExternalOnboarding.navigator.beginCompletion()
        User.signOut()
        NotificationManager.clear()
        ToastUtil::class.java.getDeclaredField("popupWindow").apply { isAccessible = true }.set(null, null)
        System.setProperty(NetworkPresenter.BASE_URL_PROPERTY, server.baseUrl)
    }

    /** Waits until the app's calls are answered and their answers taken (a screen drawn again on an answer has its final views then). */
    fun awaitAnswers() {
        idleUntil { client.dispatcher.runningCallsCount() == 0 }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Waits until the app's calls are answered, their answers left waiting on the main looper (untaken). */
    fun awaitCalls() {
        val end = System.currentTimeMillis() + 20000
        while (client.dispatcher.runningCallsCount() > 0 && System.currentTimeMillis() < end) Thread.sleep(5)
    }

    private val client get() = NetworkPresenter::class.java.getDeclaredField("client").apply { isAccessible = true }.get(NetworkPresenter) as OkHttpClient

    /** Stops the stand-in once the app's calls are answered and their answers taken: an answer taken after the stop (a load of the member) could replace what the test then changes. */
    fun stopWhenIdle() {
        awaitAnswers()
        server.stop()
    }

    /** Runs what the test's closed activities left on the main looper (an activity that ran Compose otherwise leaves the next Compose test hanging), then stops the stand-in. */
    override fun after() {
        shadowOf(Looper.getMainLooper()).idle()
        server.stop()
    }
}

/** Runs the main looper (50 ms of its clock at a time) until [done], for at most twenty seconds (a busy machine is slow): the stand-in answers on its own thread. */
fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 20000
    // The stand-in's data read while its thread writes it may be met mid-change: that read counts as not yet.
    val ready = { try { done() } catch (e: ConcurrentModificationException) { false } }
    while (!ready() && System.currentTimeMillis() < end) { Thread.sleep(5); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
}
