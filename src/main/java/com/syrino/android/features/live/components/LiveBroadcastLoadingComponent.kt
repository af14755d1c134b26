package com.syrino.android.features.live.components

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** What the joining screen of a live broadcast shows: its messages in turn, then [endMessage]. */
class LiveBroadcastLoadingModel : BaseComponentModel<LiveBroadcastLoadingModel>() {
    var messagesList: List<String> = emptyList()
    var endMessage = ""
    var endMessageMillis = 0L
    /** Runs once [endMessage] has been up for [endMessageMillis]. */
    var onLoadingFinishes: MNAction? = null
    /** Runs when the last message has been shown, before [endMessage]. */
    var onMessagesRoundComplete: MNAction? = null
}

/** Shows each message for [MESSAGE_MILLIS], then the ending message, then finishes the loading. */
class LiveBroadcastLoadingComponent(model: LiveBroadcastLoadingModel) :
    BaseComponent<LiveBroadcastLoadingComponent, LiveBroadcastLoadingModel>(model) {
    override val layoutResource = 0

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View =
        TextView(inflater.context).apply { gravity = Gravity.CENTER }

    override fun onInitializeLayout(view: View) = showMessage(0)

    private fun showMessage(index: Int) {
        val text = rootView as TextView
        if (index < model.messagesList.size) {
            text.text = model.messagesList[index]
            text.postDelayed({ showMessage(index + 1) }, MESSAGE_MILLIS)
        } else {
            model.onMessagesRoundComplete?.run()
            text.text = model.endMessage
            // Not once the screen has closed meanwhile (its broadcast left).
            text.postDelayed({ if (text.isAttachedToWindow) model.onLoadingFinishes?.run() }, model.endMessageMillis)
        }
    }

    companion object {
        const val MESSAGE_MILLIS = 2000L
    }
}
