package app.toc

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.fragments.MBFragment

/** The server has marked a space's table of contents seen: [fragment] shows it again. [kind]: the caller's case. */
class TableOfContentsCallback(private val fragment: MBFragment, private val kind: Int) : MNAction {
    override fun runThrows() = fragment.updateViewWhenReady()
}
