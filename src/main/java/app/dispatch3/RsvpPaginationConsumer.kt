/*
 * Pages an RsvpMembersList when a LinkModel result arrives: variant 0 goes to the previous page,
 * any other variant to the next. The model given at construction, not the argument, is styled,
 * marked busy and passed with a code to PaginationCallback.
 */
package app.dispatch3

import app.actions4.PaginationCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.constants.PaginationDirection
import com.syrino.android.features.events.screens.RsvpMembersList
import com.syrino.android.ui.components.LinkModel
import timber.log.Timber
import java.io.Serializable

class RsvpPaginationConsumer(val model: LinkModel, val list: RsvpMembersList, val variant: Int): MNConsumer<Any>,
    Serializable {
    override fun acceptThrows(m: Any) {
        // The argument is only type-checked; a non-LinkModel throws ClassCastException.
        m as LinkModel
        when(variant) {
            0 -> {
                Timber.d("Paginate to Previous Instance Index...")
                // Previous uses spinner style 0 and callback code 2; next uses style 2 and code 1.
                model.setSpinnerAlignmentStyle(0)
                model.markBusy()
                list.paginate(PaginationDirection.PREVIOUS, PaginationCallback(model, 2))
            }
            else -> {
                Timber.d("Paginate to Next Instance Index...")
                model.setSpinnerAlignmentStyle(2)
                model.markBusy()
                list.paginate(PaginationDirection.NEXT, PaginationCallback(model, 1))
            }
        }
    }
}
