package com.syrino.android.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.ActionWithTitle

/** A small dialog: a title, a subtitle, a list of actions and the buttons at its foot (gutters). */
open class LegacySmallDialog : BaseContainerDialog() {

    var title: MNString? = null
    var subtitle: MNString? = null
    val actions = ArrayList<ActionWithTitle>()
    val gutters = ArrayList<ActionWithTitle>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Made again (a rotation): its title and actions were held only here, so it closes rather than show empty.
        if (savedInstanceState != null && actions.isEmpty() && gutters.isEmpty()) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val padding = (16 * resources.displayMetrics.density).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            title?.let { addView(TextView(context).apply { text = it.get(context); textSize = 18f }) }
            subtitle?.let { addView(TextView(context).apply { text = it.get(context) }) }
            (actions + gutters).forEach { item ->
                addView(Button(context).apply {
                    text = item.title.get(context)
                    setOnClickListener {
                        dismiss()
                        MNCallback.safeInvoke(item.action)
                    }
                })
            }
        }
    }
}
