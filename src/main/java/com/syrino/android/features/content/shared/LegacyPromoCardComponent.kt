package com.syrino.android.features.content.shared

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.MutableState
import app.promo.PromoAction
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
    override val layoutResource = 0

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View = LinearLayout(inflater.context).apply {
        orientation = LinearLayout.VERTICAL
        addView(TextView(context))
        addView(TextView(context))
        addView(Button(context).apply { setOnClickListener { model.action?.let { model.onActionClick?.accept(it) } } })
    }

    override fun onPopulateView() {
        val root = rootView as ViewGroup
        (root.getChildAt(0) as TextView).text = model.title
        (root.getChildAt(1) as TextView).text = model.body
        (root.getChildAt(2) as Button).apply {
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
