/*
 * Checks that ViewAttachObservable, used as an RxJava ObservableOnSubscribe, emits SIGNAL once
 * when its view is attached to a window and completes when the view is removed.
 */
package app.rx

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import io.reactivex.Observable
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ViewAttachObservableTest {
    @Test
    fun emitsOnAttachAndCompletesOnDetach() {
        Robolectric.buildActivity(Activity::class.java).setup().use { controller ->
            val parent = FrameLayout(controller.get()).also { controller.get().setContentView(it) }
            val view = View(controller.get())
            // The observer subscribes before the view is added, so the attach event is seen.
            val observer = Observable.create(ViewAttachObservable(view)).test()
            parent.addView(view)
            // Exactly one SIGNAL has arrived and the stream is still open while the view stays
            // attached.
            observer.assertValues(ViewAttachObservable.SIGNAL).assertNotComplete()
            parent.removeView(view)
            observer.assertComplete()
        }
    }
}
