/*
 * Turns a view's attach and detach callbacks into Rx events; once disposed, neither callback
 * emits.
 */
package listeners

import android.view.View
import app.rx.ViewAttachObservable
import io.reactivex.ObservableEmitter
import io.reactivex.android.MainThreadDisposable

/** Emits [ViewAttachObservable.SIGNAL] when the view is attached and completes when it is detached. */
class ViewAttachListener(private val source: ViewAttachObservable, private val emitter: ObservableEmitter<Any>) :
    MainThreadDisposable(), View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {
        if (!isDisposed) emitter.onNext(ViewAttachObservable.SIGNAL)
    }

    override fun onViewDetachedFromWindow(v: View) {
        if (!isDisposed) emitter.onComplete()
    }

    /**
     * MainThreadDisposable runs this on the main thread, and removing the listener stops the view
     * from holding and calling it after disposal.
     */
    override fun onDispose() = source.view.removeOnAttachStateChangeListener(this)
}
