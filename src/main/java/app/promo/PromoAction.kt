package app.promo

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.models.utils.UrlUtil
import java.io.Serializable

/** A promo card's button: opens [url] when it has one; [dismisses] says the card goes away once it ran. */
class PromoAction(val url: String?, val dismisses: Boolean) : MNAction, Serializable {
    override fun runThrows() {
        url?.let(UrlUtil::handleUrl)
    }
}
