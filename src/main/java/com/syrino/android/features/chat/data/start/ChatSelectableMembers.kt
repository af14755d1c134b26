package com.syrino.android.features.chat.data.start

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.User
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.features.chat.component.start.ChatSelectableMemberModel
import com.syrino.android.ui.components.recycler.FetchingComponentLoader

/**
 * The members a chat can be started with: either the members of a space (loaded from the server, searched
 * there) or a fixed list (searched here). Selection is kept per member id across searches.
 */
class ChatSelectableMembers private constructor(private val spaceId: Long?, private val fixed: List<MemberData>) :
    FetchingComponentLoader<ChatSelectableMemberModel> {
    /** The members shown for the current search term. */
    override val items = ArrayList<ChatSelectableMemberModel>()
    val selectedIds = LinkedHashSet<Long>()
    private var disabledUnselected = false
    private var excludeCurrentUser = false
    /** Runs after each (re)load of [items]. */
    override var onLoaded: MNAction? = null
    override var onFailure: MNConsumer<in CommandError>? = null

    var searchTerm: String = ""
        set(value) {
            field = value
            load()
        }

    fun excludeCurrentUser(exclude: Boolean) {
        excludeCurrentUser = exclude
    }

    /** Fills [items] for the current search term, then runs [onLoaded]; an answer come after the term changed again is dropped. */
    override fun load() {
        val term = searchTerm
        if (spaceId == null) show(fixed.filter { "${it.firstName} ${it.lastName}".contains(term, true) })
        else NetworkPresenter.getSpaceAllMembers(null, spaceId, 1, PER_PAGE, MemberQueryOptions.create(""), term.ifBlank { null }, null,
            { if (term == searchTerm) show(it.items) }, { onFailure?.accept(it) })
    }

    private fun show(members: List<MemberData>) {
        items.clear()
        members.filter { !excludeCurrentUser || it.id != User.current().id }.mapTo(items) { ChatSelectableMemberModel(it) }
        items.forEach(::applyState)
        onLoaded?.run()
    }

    private fun applyState(model: ChatSelectableMemberModel) {
        model.isSelected = model.memberData.id in selectedIds
        model.markEnabled(model.isSelected || !disabledUnselected)
    }

    fun toggleMemberSelection(id: Long, selected: Boolean = id !in selectedIds) {
        if (selected) selectedIds.add(id) else selectedIds.remove(id)
        items.forEach(::applyState)
    }

    fun disableAllUnselected() {
        disabledUnselected = true
        items.forEach(::applyState)
    }

    fun enableAll() {
        disabledUnselected = false
        items.forEach(::applyState)
    }

    companion object {
        private const val PER_PAGE = 50

        @JvmStatic
        fun create(spaceId: Long) = ChatSelectableMembers(spaceId, emptyList())

        @JvmStatic
        fun createFromList(members: ArrayList<PersonThinData>) =
            ChatSelectableMembers(null, members.map { MemberData(it.id, it.firstName, it.lastName, it.avatarUrl) })
    }
}
