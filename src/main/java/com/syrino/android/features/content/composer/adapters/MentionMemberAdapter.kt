package com.syrino.android.features.content.composer.adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.MemberData

/** The members a mention being typed may name, by full name; [query] is the text typed after the mention sign; [onPick] is told of a tapped one. */
class MentionMemberAdapter : RecyclerView.Adapter<MentionMemberAdapter.ViewHolder>() {
    var query: String? = null
        private set
    private val members = mutableListOf<MemberData>()
    var onPick: MNConsumer<MemberData>? = null

    /** [members] were found for [query]: they replace the list. */
    fun updateMembers(query: String?, members: List<MemberData>) {
        this.query = query
        this.members.clear()
        this.members.addAll(members)
        notifyDataSetChanged()
    }

    override fun getItemCount() = members.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(TextView(parent.context))
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.name.text = members[position].fullName
        holder.name.setOnClickListener { onPick?.accept(members[holder.bindingAdapterPosition]) }
    }

    class ViewHolder(val name: TextView) : RecyclerView.ViewHolder(name)
}
