package com.syrino.android.features.content.shared

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.compose.runtime.MutableState
import app.promo.PromoAction
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.scope.MNSpaceScope
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import promocard.EventArgs

/** A promo card: a title, a text and a button running [action]; a tap on the button goes to [onActionClick]. */
class PromoCardModel : BaseComponentModel<PromoCardModel>() {
    var title: CharSequence? = null
    var body: CharSequence? = null
    var buttonText: CharSequence? = null
    var action: PromoAction? = null
    var onActionClick: MNConsumer<in PromoAction>? = null
}

/** Shows a [PromoCardModel]; a promo action that dismisses hides the card once handled. */
class LegacyPromoCardComponent(model: PromoCardModel) : BaseComponent<LegacyPromoCardComponent, PromoCardModel>(model) {
    override val layoutResource = R.layout.component_promo_card

    override fun onInitializeLayout(view: View) {
        view.findViewById<Button>(R.id.promo_card_button).setOnClickListener { model.action?.let { model.onActionClick?.accept(it) } }
    }

    override fun onPopulateView() {
        rootView.findViewById<TextView>(R.id.promo_card_title).text = model.title
        rootView.findViewById<TextView>(R.id.promo_card_body).text = model.body
        rootView.findViewById<Button>(R.id.promo_card_button).apply {
            text = model.buttonText
            visibility = if (model.action == null) View.GONE else View.VISIBLE
            isEnabled = !model.isBusy
        }
    }

    /** Back to how the card first showed: shown and idle. */
    fun resetState() {
        model.show()
        model.markIdle()
    }

    /** After [action] ran: a dismissing action takes the card away. */
    fun handleAction(action: PromoAction) {
        if (action.dismisses) model.gone()
    }
}

/** A promo event in a space's Compose screen: [launcher] takes [args], and the screen observing it acts on them. */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun handlePromoAction(scope: MNSpaceScope, launcher: MutableState<*>, args: EventArgs) {
    (launcher as MutableState<Any?>).value = args
}
