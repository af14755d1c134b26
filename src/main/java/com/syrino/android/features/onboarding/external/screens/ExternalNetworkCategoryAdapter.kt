package com.syrino.android.features.onboarding.external.screens

import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.SelectableCategory

/**
 * The network categories under a [title] row, each a check box. Tapping one selects or unselects it; then
 * [onToggled] gets its index and the row shows again once [recycler] is done laying out.
 */
class ExternalNetworkCategoryAdapter(
    private val categories: List<SelectableCategory>,
    private val title: String,
    private val onToggled: MNConsumer<in Int>,
    private val recycler: RecyclerView,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = categories.size + 1

    override fun getItemViewType(position: Int) = if (position == 0) TITLE else CATEGORY

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(if (viewType == TITLE) TextView(parent.context) else CheckBox(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == 0) return run { (holder.itemView as TextView).text = title }
        val index = position - 1
        val category = categories[index]
        (holder.itemView as CheckBox).apply {
            text = category.category
            isChecked = category.isSelected
            setOnClickListener {
                category.isSelected = !category.isSelected
                onToggled.accept(index)
                recycler.post { notifyItemChanged(index + 1) }
            }
        }
    }

    private companion object {
        const val TITLE = 0
        const val CATEGORY = 1
    }
}
