package com.syrino.android.features.hashtags.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import app.callbacks2.CallbackDispatcher
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.hashtags.usecases.GetHashtagsUseCaseImpl

/** Hashtag suggestions for a text field (as "#tag"): as the text is filtered, the hashtags starting with it are fetched and shown. */
class HashtagAdapter(private val useCase: GetHashtagsUseCaseImpl) : BaseAdapter(), Filterable {
    private var hashtags: List<String> = emptyList()

    override fun getCount() = hashtags.size

    override fun getItem(position: Int) = "#" + hashtags[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        ((convertView ?: LayoutInflater.from(parent.context).inflate(android.R.layout.simple_dropdown_item_1line, parent, false)) as TextView)
            .apply { text = getItem(position) }

    override fun getFilter() = object : Filter() {
        override fun performFiltering(constraint: CharSequence?) = FilterResults().also {
            useCase(this@HashtagAdapter, constraint?.toString().orEmpty().removePrefix("#"), MNConsumer { show(it.items) }, CallbackDispatcher(this@HashtagAdapter, 22))
        }

        // The answer arrives through the fetch above.
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {}
    }

    /** The fetch failed: no suggestions are shown. */
    fun onFetchFail(error: CommandError) = show(emptyList())

    private fun show(items: List<String>) {
        hashtags = items
        notifyDataSetChanged()
    }
}
