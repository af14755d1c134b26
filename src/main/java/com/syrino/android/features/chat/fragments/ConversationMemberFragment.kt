/*
 * Shows a list of chat members and handles a tap according to a mode argument: open the member's
 * profile, open a pair conversation detail, or toggle the member into a multi-selection.
 * onSetupComponents builds the screen from the arguments written by create. It picks the member
 * source, binds each row, sets up the title for the mode, and stacks the search bar (select modes
 * only), a strip of selected avatars, a divider and the recycler. In multi-select,
 * handleSelectAction and deselectMember keep three things in step: the selection flags in
 * chatStartMembers, the avatars in selectedPresence, and the title with its done button.
 */
package com.syrino.android.features.chat.fragments

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import ui.callbacks.dispatch.ActionDispatcher as AvatarClickHandler
import callbacks.FeedLoadCallback
import com.syrino.android.R
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.data.models.people.ChatSelectedMemberPresence
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.chat.component.start.ChatSelectableMemberModel
import com.syrino.android.features.chat.data.start.ChatSelectableMembers
import com.syrino.android.ui.components.VelneTorComponent
import com.syrino.android.ui.components.VelneTorModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.SelectableMemberListItemComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.utils.sendNavigationCommand
import app.solmebex.ActionDispatcher as BackArrowHandler
import app.actions5.DispatchAction as SearchTermHandler
import java.io.Serializable
import timber.log.Timber

/**
 * Member list with 3 modes
 * 1. Profile Viewer Mode: Once a member is clicked, the profile of that member appears
 *
 * 2. Single Select: Once a member is clicked, the pair conversation detail for that member appears
 *
 * 3. Multi Select: Allows for selection of multiple members to be accepted with the done button
 *
 * The members come from the [PARTIAL_CONVERSATION_MEMBERS] argument when it is given, otherwise from
 * the space given by [SPACE_ID_ARG], which defaults to [Network.current]
 */
class ConversationMemberFragment : FullComponentFragment(), DisableSpaceContext {
    /**
     * Records whether the done button was last enabled, so updateDoneButton calls
     * togglePrimaryRightEnabled(true) only on the change from disabled to enabled.
     */
    private var primaryRightEnabled = false

    override fun onSetupComponents() {
        setBackgroundColorRes(ifDarkLight(2131099877, 2131100642))
        // The partial member list wins over the space id. create stores
        // PARTIAL_CONVERSATION_MEMBERS only when the list has entries, so the key's presence alone
        // decides the source.
        chatStartMembers = if (hasArgumentSafe(PARTIAL_CONVERSATION_MEMBERS))
            ChatSelectableMembers.createFromList(getArgumentSafe(PARTIAL_CONVERSATION_MEMBERS, ArrayList<PersonThinData>()))
        else ChatSelectableMembers.create(getArgumentSafe(SPACE_ID_ARG, Network.current().id))

        // Runs before the adapter is created from chatStartMembers, so the adapter is built over
        // the configured source.
        chatStartMembers.excludeCurrentUser(true)

        val adapter = LegacyComponentAdapter.create(this, chatStartMembers, requireContext())
        addObservable(chatStartMembers, adapter)
        adapter.registerComponentBinder(object : ComponentBinder<ChatSelectableMemberModel, SelectableMemberListItemComponent> {
            override fun canBind(data: ChatSelectableMemberModel) = true

            override fun toString() = "Members List Item"

            override fun createComponent() = SelectableMemberListItemComponent(ChatSelectableMemberModel())

            override fun populateComponent(component: SelectableMemberListItemComponent, data: ChatSelectableMemberModel) {
                val model = component.model
                model.copy(data)
                val memberData = model.memberData
                // Rows for members the current user cannot privately chat with are marked
                // disabled.
                if (!User.current().isPrivateChatEnabled(memberData))
                    model.markDisabled()

                // Only MULTI_SELECT turns on multi-select for a row. An unknown mode is logged and
                // handled like the single-tap modes.
                model.isMultiSelectEnabled = when (mode) {
                    ConversationMemberListMode.SINGLE_SELECT,
                    ConversationMemberListMode.PROFILE_VIEWER -> false
                    ConversationMemberListMode.MULTI_SELECT -> true
                    else -> {
                        Timber.e("Unknown mode: $mode")
                        false
                    }
                }

                // A new click handler is built on every bind. markDirty runs last, after every
                // model field for this row has been set.
                model.onClickHandler = FeedLoadCallback(model, this@ConversationMemberFragment, 22, adapter)
                model.markDirty()
            }
        })
        // Two callbacks on this fragment, told apart only by their integer, are given to the
        // adapter as post-fetch handlers.
        adapter.setPostFetchEventHandlers(ConversationMemberCallback(this, 0), ConversationMemberCallback(this, 1))

        this.adapter = adapter

        // The profile viewer title formats in the member count argument, so a count of 12 gives
        // space_members_title with "12" and the members string. A count of 0, which is the create
        // default, is still shown but logged as an error.
        if (mode == ConversationMemberListMode.PROFILE_VIEWER) {
            val model = titleComponent.model
            val memberCount = getArgumentSafe(MEMBER_COUNT_ARG, 0)
            model.setTitle(resolveString(R.string.space_members_title, memberCount.toString(), resolveString(R.string.members)))
            if (memberCount == 0) {
                Timber.e("Member count should not be 0")
            }
            model.toggleBottomDivider(false)
            model.setColorStyle(TitleColorStyle.DEFAULT_DARK)
            model.setCornerStyle(0)
            model.setPrimaryLeftAsBack()
        } else {
            // Select modes get a done button in the primary right slot instead of a back arrow.
            val model = titleComponent.model
            model.setTitle(R.string.new_conversation)
            model.toggleBottomDivider(false)
            model.setColorStyle(TitleColorStyle.DEFAULT_DARK)
            model.setCornerStyle(0)
            model.setPrimaryRightButton(R.string.done, ConversationMemberCallback(this, 2))
        }
        // Both branches already chose DEFAULT_DARK, so every mode ends with that style.
        titleComponent.model.setColorStyle(TitleColorStyle.DEFAULT_DARK)
        titleComponent.attachToFragment(this)
        // selectedPresence is still empty here, so this disables the primary right slot in every
        // mode.
        updateDoneButton()

        // Search bar only appears in the select modes
        val searchModel = searchBarComponent.model
        searchModel.setShowBackArrow(true)
        // The search term argument is applied even in profile viewer mode, where the bar is set up
        // but never added as a header.
        searchModel.searchTerm = getArgumentSafe(SEARCH_TERM_ARG, String.empty())
        searchModel.setSearchHint(R.string.search)
        searchModel.onBackArrowClickListener = BackArrowHandler(this, 25)
        searchModel.onNewSearchTermListener = SearchTermHandler(this, searchModel, 15)
        if (mode != ConversationMemberListMode.PROFILE_VIEWER) {
            addHeaderComponent(searchBarComponent)
        }

        val avatarModel = velneTorComponent.model
        avatarModel.setShowFullName(true)
        // The avatar strip reads selectedPresence. A change there followed by markDirty on this
        // model is how selection changes reach the strip.
        avatarModel.setDataSource(selectedPresence)
        avatarModel.setAvatarIndicatorMode(Avatar.UpdateTrackingMode.ALL_STATUS)
        avatarModel.setBackgroundColorRes(ifDarkLight(2131099884, 2131100642))
        avatarModel.setOnAvatarClickListener(AvatarClickHandler(this, 19))
        // Headers stack in the order they are added: the search bar (select modes), the selected
        // avatars, then the divider.
        addHeaderComponent(velneTorComponent)
        addHeaderComponent(DividerComponent.separator(ifDarkLight(MNColor.grey_3, MNColor.semantic_placeholder), true))

        val recyclerModel = recyclerComponent.model
        recyclerModel.setLayoutManager(LinearLayoutManager(context))
        recyclerModel.setAdapter(this.adapter)
        recyclerModel.setMatchParentHeight()
        recyclerModel.setSwipeToRefreshEnabled(false)
        recyclerModel.alignEmptyStateComponentToParentTop()
        val emptyStateComponent = LegacyTextComponent.create(2131887825, LegacyTextStyle.TEXT_STYLE_3_WHITE_REGULAR)
        emptyStateComponent.withTopMarginRes(2131166216)
        emptyStateComponent.setHorizontalAlignment(1)
        recyclerModel.setEmptyStateComponent(emptyStateComponent)
        addBodyComponent(recyclerComponent)
    }

    /**
     * The body itself does not scroll. The scroll checks ask the recycler first (1 for down, -1
     * for up), so the fragment reports scrollable while the list can still move that way.
     */
    override fun canBodyScroll() = false

    override fun canScrollDown() = recyclerComponent.recycler.canScrollVertically(1) || super.canScrollDown()

    override fun canScrollUp() = recyclerComponent.recycler.canScrollVertically(-1) || super.canScrollUp()

    override fun isPopupNavigation() = true

    /**************************************************************************************************
     * Selectable UI State
     */
    lateinit var chatStartMembers: ChatSelectableMembers
    lateinit internal var adapter: LegacyComponentAdapter
    /**
     * Read from the arguments on every access. The value is stored as Serializable, so it is
     * fetched as Number and converted, and a missing value falls back to 0, PROFILE_VIEWER.
     */
    private val mode: Int get() = getArgumentSafe<Number>(MODE, 0).toInt()

    /**
     * Handles a tap on a member row. Only the multi-select branch changes fragment state; the
     * other two modes navigate away.
     */
    internal fun handleSelectAction(data: PersonThinData) {
        when (mode) {
            ConversationMemberListMode.PROFILE_VIEWER -> sendNavigationCommand(NavigateToProfile(data.id))
            ConversationMemberListMode.SINGLE_SELECT -> PairConversationDetailFragment.launchForMember(data)
            ConversationMemberListMode.MULTI_SELECT -> {
                chatStartMembers.toggleMemberSelection(data.id)
                val avatar = Avatar.createForPerson(data, Avatar.UpdateTrackingMode.ALL_STATUS, true)
                selectedPresence.add(avatar)
                velneTorComponent.model.markDirty()
                // Once the selection reports full, every unselected row is disabled so no further
                // member can be added.
                if (selectedPresence.isFull()) {
                    chatStartMembers.disableAllUnselected()
                }
                updateTitle()
                // Clears the search bar only if it has focus, after the title has been refreshed.
                searchBarComponent.clearIfFocused()
            }
        }
        // Runs after every tap, whatever the mode.
        updateDoneButton()
    }

    /**
     * Undoes a multi-select pick. It removes the avatar by id, forces the member's flag to
     * unselected, and re-enables all rows, because after one removal the selection can no longer
     * be full.
     */
    fun deselectMember(data : Person) {
        selectedPresence.remove(data.id)
        velneTorComponent.model.markDirty()
        chatStartMembers.toggleMemberSelection(data.id, false)
        chatStartMembers.enableAll()
        updateTitle()
        updateDoneButton()
    }

    /**
     * Avatars of the chosen members, starting empty. Its isEmpty, isFull and count decide the
     * title and the done button.
     */
    private val selectedPresence = ChatSelectedMemberPresence(ArrayList())

    /**Done button*/

    /**
     * Enables the done button only while at least one member is selected
     */
    private fun updateDoneButton() {
        // Disables the button on every call while nothing is selected, but enables it only on the
        // first call after the selection becomes non-empty. For example, picking two members in a
        // row calls togglePrimaryRightEnabled(true) once.
        if (selectedPresence.isEmpty()) {
            titleComponent.model.togglePrimaryRightEnabled(false)
            primaryRightEnabled = false

        } else if (!primaryRightEnabled){
            titleComponent.model.togglePrimaryRightEnabled(true)
            primaryRightEnabled = true
        }
    }

    /**
     * Shows the number of selected members in the title
     */
    private fun updateTitle() {
        // Three title states: nothing selected shows the new-conversation title, a full selection
        // shows a fixed string, and otherwise the count is formatted in. For example, 3 selected
        // gives space_members_title with "3".
        val model = titleComponent.model
        model.setTitle(
            when {
                selectedPresence.isEmpty() -> resolveString(R.string.new_conversation)
                selectedPresence.isFull() -> resolveString(2131886857)
                else -> resolveString(R.string.space_members_title, selectedPresence.count.toString(), resolveString(2131888154))
            }
        )
        titleComponent.model.markDirty()
    }

    /**************************************************************************************************
     * Title
     */
    private val titleComponent = TitleComponent(TitleModel.createFor(this))

    /**************************************************************************************************
     * Search
     */
    val searchBarComponent = SearchBarComponent(SearchBarModel())

    /**************************************************************************************************
     * Member List Recycler View
     */
    val recyclerComponent = RecyclerComponent(RecyclerModel())

    /**************************************************************************************************
     * Filter Selected
     */
    internal val velneTorComponent = VelneTorComponent(VelneTorModel())

    /**
     * On resume, rows are refreshed and the adapter is set on the recycler model again.
     */
    override fun onResume() {
        super.onResume()
        adapter.notifyDataSetChanged()
        recyclerComponent.model.setAdapter(adapter)
    }

    companion object {
        private const val MEMBER_COUNT_ARG = "member_count"
        private const val MODE = "mode"
        private const val SPACE_ID_ARG = "space_id"
        private const val SEARCH_TERM_ARG = "search_term"
        private const val PARTIAL_CONVERSATION_MEMBERS = "partial_conversation_members"

        @JvmStatic
        @JvmOverloads
        fun create(
            searchTerm: String = String.empty(),
            spaceId: Long = Network.current().id,
            mode: Int = ConversationMemberListMode.PROFILE_VIEWER,
            partialConversationMembers: List<PersonThinData> = ArrayList(),
            memberCount: Int = 0
        ): ConversationMemberFragment {
            return ConversationMemberFragment().apply {
                isSkipOnBack = true
                // Reuses the existing Bundle when there is one, then fills it.
                arguments = (arguments ?: Bundle()).apply {
                    mutableMapOf<String, Any>(
                        SEARCH_TERM_ARG to searchTerm,
                        MODE to mode,
                        SPACE_ID_ARG to spaceId,
                        MEMBER_COUNT_ARG to memberCount,
                    ).apply {
                        if (partialConversationMembers.isNotEmpty())
                            this[PARTIAL_CONVERSATION_MEMBERS] = ArrayList(partialConversationMembers)
                    }.forEach { putSerializable(it.key, it.value as Serializable) }
                }
            }
        }
    }

    /**
     * Source-retained marker for the three mode ints. The code compares against the constants, not
     * the annotation.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ConversationMemberListMode {
        companion object {
            const val PROFILE_VIEWER = 0
            const val SINGLE_SELECT = 1
            const val MULTI_SELECT = 2
        }
    }
}
