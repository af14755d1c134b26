/*
 * Supplies the subscribe step for an Observable tied to a view's attach state. Each subscription
 * creates a listener that is both registered on the view and set as the emitter's disposable, so
 * disposing the subscription goes through that listener.
 */
package app.rx;

import listeners.ViewAttachListener;

import android.view.View;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.MainThreadDisposable;

public final class ViewAttachObservable implements ObservableOnSubscribe {
    public static final Object SIGNAL = new Object();
    public final View view;

    public ViewAttachObservable(View view) {
        this.view = view;
    }

    @Override // io.reactivex.ObservableOnSubscribe
    public final void subscribe(ObservableEmitter observableEmitter) {
        // Throws when called off the main thread, where view listeners must be added.
        MainThreadDisposable.verifyMainThread();
        ViewAttachListener viewAttachListener = new ViewAttachListener(this, observableEmitter);
        observableEmitter.setDisposable(viewAttachListener);
        this.view.addOnAttachStateChangeListener(viewAttachListener);
    }
}
