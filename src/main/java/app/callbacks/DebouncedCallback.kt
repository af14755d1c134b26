package app.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNDebouncer

/** Handed to a debounced callback's work: running it, once that work is done, releases [debouncer]. [kind]: the caller's case. */
class DebouncedCallback(private val debouncer: MNDebouncer, private val kind: Int) : MNAction {
    override fun runThrows() = debouncer.release()
}
