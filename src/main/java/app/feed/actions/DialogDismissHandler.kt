/*
 * Delivers a menu result when a dialog closes: on dismiss it reads the button index held in the
 * shared counter and, unless that is 100, wraps it with MoreMenuResult.create and passes it to the
 * callback through MNCallback.safeInvoke.
 */
package app.feed.actions

import android.content.Intent
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.models.utils.MoreMenuResult
import java.util.concurrent.atomic.AtomicInteger

class DialogDismissHandler(@JvmField val counter: AtomicInteger, @JvmField val callback: MNConsumer<MoreMenuResult>?, @JvmField val kind: Int) : OnDialogDismissListener {
	override fun onDismiss(intent: Intent?) {
		// Both kinds run identical steps.
		when (kind) {
			0 -> {
				val clickedButton = counter.get()
				if (clickedButton != 100) {
					val moreMenuResult = MoreMenuResult.create(clickedButton)
					MNCallback.safeInvoke(callback, moreMenuResult)
				}
			}
			else -> {
				val clickedButton = counter.get()
				if (clickedButton != 100) {
					val moreMenuResult = MoreMenuResult.create(clickedButton)
					MNCallback.safeInvoke(callback, moreMenuResult)
				}
			}
		}
	}
}
