/*
 * Adapts a Source to a RecyclerView: the adapter reads the count and each item from
 * source.listItems, asks source for a new row view built with the fragment's layout inflater, and
 * hands each row with its item back to source to fill. The adapter holds no items of its own.
 */
package com.syrino.android.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

/** The rows of [source]'s items, each made and filled by [source] with [fragment]'s inflater. */
class GenericListAdapter(private val fragment: Fragment, private val source: Source) : RecyclerView.Adapter<GenericListAdapter.Holder>() {
    interface Source {
        val listItems: List<Any?>
        fun onCreateItemView(inflater: LayoutInflater, parent: ViewGroup): View
        fun onBindItemView(view: View, item: Any?)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount() = source.listItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(source.onCreateItemView(fragment.layoutInflater, parent))

    /**
     * The position indexes listItems as it stands at bind time, so Source must keep the list in
     * step with what the adapter was last told.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) = source.onBindItemView(holder.itemView, source.listItems[position])
}
