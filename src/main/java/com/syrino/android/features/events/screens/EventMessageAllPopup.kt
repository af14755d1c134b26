/*
 * Builds a popup in which a user writes a message and sends it to an event's guests, chosen by
 * RSVP response, as a plain message, after an event edit or while deleting an event. The factory
 * methods put the event card, the instance flag, the reason and the preselected responses into the
 * fragment arguments, and lazy properties read them back on first use. onSetupComponents lays out
 * the body and ticks the preselected response checkboxes. It labels each checkbox with its count
 * and may load the owning space to count members who have not answered. Text changes and checkbox
 * toggles go through updateButtonStates, and sendMessage turns the current selection and text into
 * a delete or message request.
 */
package com.syrino.android.features.events.screens

import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import androidx.annotation.IntDef
import app.dispatch3.EventPopupConsumer
import com.syrino.android.R
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.User
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.CheckboxGroup
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.ui.components.LegacyEditModel
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.LegacyTextModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Event Message All Popup
 *
 * This popup sends a message to the guests of an event, chosen by their RSVP response.
 */
class EventMessageAllPopup : FullComponentFragment(), DisableSpaceContext
{
    companion object
    {
        // Both factories share this one list as their default, so the toggle handler stores a new
        // list in the arguments instead of changing this one.
        private val DEFAULT_PRESELECTED_OPTIONS = arrayListOf(RsvpResponse.YES, RsvpResponse.MAYBE)

        @JvmOverloads
        @JvmStatic
        fun create(
            card: EventCard,
            instanceOnly: Boolean = false,
            preSelectedOptions: ArrayList<RsvpResponse> = DEFAULT_PRESELECTED_OPTIONS
        ) : EventMessageAllPopup {
            val popup = EventMessageAllPopup()
            val arguments = popup.arguments ?: Bundle()
            // Every value goes in with putSerializable, even the Boolean and the Int reason;
            // Bundle's getBoolean and getInt read these boxed values back, which the lazy
            // properties below rely on.
            mapOf<String, Any>(
                "card" to card,
                "instance_only" to instanceOnly,
                "message_reason" to MessageReason.STANDARD,
                "preselected_options" to preSelectedOptions
            ).forEach { (key, value) -> arguments.putSerializable(key, value as Serializable) }
            popup.arguments = arguments
            return popup
        }

        @JvmOverloads
        @JvmStatic
        fun createForDelete(
            card: EventCard,
            instanceOnly: Boolean = false,
            preSelectedOptions: ArrayList<RsvpResponse> = DEFAULT_PRESELECTED_OPTIONS
        ) : EventMessageAllPopup {
            val popup = EventMessageAllPopup()
            val arguments = popup.arguments ?: Bundle()
            // This is the same packing as in create; only the reason differs, and EVENT_DELETE
            // here is what turns on the delete flow in sendMessage.
            mapOf<String, Any>(
                "card" to card,
                "instance_only" to instanceOnly,
                "message_reason" to MessageReason.EVENT_DELETE,
                "preselected_options" to preSelectedOptions
            ).forEach { (key, value) -> arguments.putSerializable(key, value as Serializable) }
            popup.arguments = arguments
            return popup
        }
    }

    // The IntDef has source retention, so it only limits callers at compile time; at runtime any
    // Int can arrive, which is why each when on messageReason has an else branch.
    @IntDef(MessageReason.STANDARD, MessageReason.EVENT_EDIT, MessageReason.EVENT_DELETE)
    @Retention(AnnotationRetention.SOURCE)
    annotation class MessageReason
    {
        companion object
        {
            const val STANDARD = 0
            const val EVENT_EDIT = 1
            const val EVENT_DELETE = 2
        }
    }

    // Each lazy value is read on first use and needs the arguments set by a factory;
    // requireArguments throws if they are missing.
    private val eventCard : EventCard by lazy { requireArguments().getSerializable("card") as EventCard }
    private val isRecurringEvent : Boolean by lazy { eventCard.event.isRecurring }
    private val isInstanceOnly : Boolean by lazy { requireArguments().getBoolean("instance_only", false) }
    private val messageReason : Int by lazy { requireArguments().getInt("message_reason", MessageReason.STANDARD) }
    @Suppress("UNCHECKED_CAST")
    private val preSelectedOptions : ArrayList<RsvpResponse> by lazy {
        requireArguments().getSerializable("preselected_options") as ArrayList<RsvpResponse>
    }
    private var ownerSpace : OwnableSpace? = null
    private var spaceRequested = false

    // The NONE count is the space's member count minus all RSVPs, for example 40 members and 12
    // RSVPs give 28. It is -1 while the space or its member count is unknown, and
    // buildResponseLabel and setupRsvpCheckbox both treat that value as "no count".
    private fun getResponseCount(response : RsvpResponse) : Int {
        return when (response) {
            RsvpResponse.NONE -> ownerSpace?.memberCount?.minus(eventCard.event.totalRsvpCount) ?: -1
            else -> eventCard.event.rsvpCountForResponse(response)
        }
    }

    // Being the creator or a host only counts while RSVP options are shown, so a delete of one
    // instance never offers the "no response" option.
    private fun isCreatorOrHost() : Boolean =
        isRsvpEnabled()
                && (User.current().isSelf(eventCard.event.creator)
                || eventCard.event.spaceTag.isHostOrModerator())

    // The count suffix is added only when RSVP options are shown for the whole event. A response
    // that isn't a valid RSVP uses the NONE count: an ellipsis is shown before the space has been
    // requested, and "unknown" after a request that left the count missing.
    private fun buildResponseLabel(response : RsvpResponse) : String {
        var label = response.getShortDisplayString()
        if (isRsvpEnabled() && !isInstanceOnly) {
            val count : Any = if (response.isValidRsvp()) {
                getResponseCount(response)
            } else {
                val noneCount = getResponseCount(RsvpResponse.NONE)
                if (noneCount == -1) {
                    MNString.fromStringRes(
                        if (spaceRequested) {
                            R.string.unknown
                        } else {
                            R.string.ellipsis
                        }
                    )
                } else {
                    noneCount
                }
            }
            label = label.append(" ")
                .append(MNString.fromStringRes(R.string.event_rsvp_option_count, count))
        }
        return label.get(this)
    }

    private val titleComponent = TitleComponent(TitleModel())
    private val explanationComponent = LegacyTextComponent(LegacyTextModel())
    private val upperLabelComponent = LegacyTextComponent(LegacyTextModel())
    private val messageInputComponent = LegacyEditComponent(LegacyEditModel())
    private val rsvpLabelComponent = LegacyTextComponent(LegacyTextModel())
    private val yesCheckbox = CheckBoxComponent(CheckBoxModel().setChecked())
    private val maybeCheckbox = CheckBoxComponent(CheckBoxModel())
    private val noCheckbox = CheckBoxComponent(CheckBoxModel())
    private val noneCheckbox = CheckBoxComponent(CheckBoxModel())
    private val okButton = LegacyButtonComponent(LegacyButtonModel())
    private val sendButton = LegacyButtonComponent(LegacyButtonModel())
    private val cancelButton = LegacyButtonComponent(LegacyButtonModel())

    // This group stays empty when RSVP options are hidden, and updateButtonStates treats an empty
    // group as a valid choice.
    private var recipientCheckboxGroup = CheckboxGroup(emptyList())

    // This value is rebuilt from the checkboxes on every read. Deleting a single instance always
    // targets YES and MAYBE, because no checkboxes are shown in that case; NONE is added only if
    // its checkbox is actually offered.
    private val selectedResponses : ArrayList<RsvpResponse>
        get()
        {
            val selectedResponses = arrayListOf<RsvpResponse>()

            if (messageReason == MessageReason.EVENT_DELETE && isInstanceOnly)
            {
                selectedResponses.add(RsvpResponse.YES)
                selectedResponses.add(RsvpResponse.MAYBE)
                return selectedResponses
            }

            if (yesCheckbox.model.isChecked)
            {
                selectedResponses.add(RsvpResponse.YES)
            }

            if (maybeCheckbox.model.isChecked)
            {
                selectedResponses.add(RsvpResponse.MAYBE)
            }

            if (noCheckbox.model.isChecked)
            {
                selectedResponses.add(RsvpResponse.NO)
            }

            if (isCreatorOrHost() && noneCheckbox.model.isChecked)
            {
                selectedResponses.add(RsvpResponse.NONE)
            }

            return selectedResponses
        }

    // This is false in only one case: an event delete that is limited to one instance.
    private fun isRsvpEnabled() = messageReason != MessageReason.EVENT_DELETE || !isInstanceOnly

    override fun onSetupComponents()
    {
        titleComponent.model
            .configureFor(this)
            .setColorStyle(TitleColorStyle.DEFAULT_LIGHT)
            .setTitle(
                when (messageReason) {
                    MessageReason.STANDARD -> R.string.message_rsvp_responses
                    MessageReason.EVENT_EDIT -> R.string.message_guests_about_update
                    MessageReason.EVENT_DELETE -> if (isInstanceOnly) R.string.message_guests_about_cancelling_future_instances else R.string.message_guests_about_cancelling_event
                    else -> R.string.message_rsvp_responses
                }
            )
        titleComponent.attachToFragment(this)

        // The body margins are set before any body component is added.
        withBodyMarginsRes(R.dimen.token300, R.dimen.token300, R.dimen.token100, R.dimen.token100)

        // Only the edit and delete reasons add an explanation line; a blank text also decides the
        // larger top margin of the label below.
        val explanationText = when (messageReason) {
            MessageReason.STANDARD -> ""
            MessageReason.EVENT_EDIT -> resolveString(R.string.message_rsvp_responses_event_details_changed)
            MessageReason.EVENT_DELETE -> resolveString(R.string.message_rsvp_responses_event_deleting)
            else -> ""
        }

        if (explanationText.isNotBlank())
        {
            explanationComponent
                .setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
                .withTopMarginRes(R.dimen.token600)
                .model
                .setText(explanationText)
                .setStyle(LegacyTextStyle.TEXT_STYLE_4_GREY_2_REGULAR)
            addBodyComponent(explanationComponent)
        }

        upperLabelComponent
            .withTopMarginRes(if (explanationText.isNotBlank()) R.dimen.token600 else R.dimen.token1200)
            .model
            .setText(resolveString(R.string.message).uppercase())
            .setStyle(LegacyTextStyle.TEXT_STYLE_5_GREY_4_REGULAR)
        addBodyComponent(upperLabelComponent)

        val placeholderText = if (messageReason == MessageReason.EVENT_DELETE) {
            resolveString(R.string.message_reason_for_canceling_event, eventCard.event.title)
        } else {
            resolveString(R.string.message_reason_for_changes)
        }
        messageInputComponent.setStyle(23)
        messageInputComponent.setInputStyle(InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_CLASS_TEXT)
        messageInputComponent.setTextChangeHandler { updateButtonStates() }
        messageInputComponent.model.apply {
            setHintText(placeholderText)
            setInputLimit(AppConfig.getMaximumAnnouncementLength())
            setShowInputLimit(true)
        }
        addBodyComponent(messageInputComponent)

        if (isRsvpEnabled()) {
            rsvpLabelComponent
                .withTopMarginRes(R.dimen.token750)
                .withBottomMarginRes(R.dimen.token600)
                .model
                .setText(resolveString(R.string.rsvp_to_event).uppercase())
                .setStyle(LegacyTextStyle.TEXT_STYLE_5_GREY_4_REGULAR)
            addBodyComponent(rsvpLabelComponent)

            // Preselected responses are ticked first. setupRsvpCheckbox then unticks any option
            // whose count is zero, so with YES and MAYBE preselected and no MAYBE answers, only
            // YES stays ticked.
            yesCheckbox.apply {
                model.toggleChecked(preSelectedOptions.contains(RsvpResponse.YES))
            }
            maybeCheckbox.apply {
                model.toggleChecked(preSelectedOptions.contains(RsvpResponse.MAYBE))
            }
            noCheckbox.apply {
                model.toggleChecked(preSelectedOptions.contains(RsvpResponse.NO))
            }
            noneCheckbox.apply {
                model.toggleChecked(preSelectedOptions.contains(RsvpResponse.NONE))
            }

            setupRsvpCheckbox(RsvpResponse.YES, true)
            setupRsvpCheckbox(RsvpResponse.MAYBE, true)
            setupRsvpCheckbox(RsvpResponse.NO, true)

            // The "no response" option is set up and added only for the creator or a host, and the
            // same check decides whether it joins the group below.
            if (isCreatorOrHost()) {
                setupRsvpCheckbox(RsvpResponse.NONE, true)
            }

            // The group is built after the checkboxes are set up, so it holds the ticks left after
            // disabled options were unticked.
            recipientCheckboxGroup = CheckboxGroup(mutableListOf<BaseComponent<*, *>>().apply {
                add(yesCheckbox)
                add(maybeCheckbox)
                add(noCheckbox)
                if (isCreatorOrHost()) {
                    add(noneCheckbox)
                }
            }).apply {
                setToggleHandler { _, _ ->
                    // The picks are kept with the arguments: the popup made again (a turn) ticks them again.
                    requireArguments().putSerializable("preselected_options", selectedResponses)
                    // Each toggle refreshes the button states so Send follows the current
                    // selection.
                    updateButtonStates()
                }
                setSelectionMode(1)
            }
        } else {
            okButton
                .setStyle(LegacyButtonStyle.FILL_G8_G5)
                .withTopMarginRes(R.dimen.token750)
                .model
                .setTitle(R.string.ok)
            addBodyComponent(okButton)
        }

        sendButton
            .setStyle(LegacyButtonStyle.FILL_SPACE)
            .withTopMarginRes(R.dimen.token1000)
            .model
            .setTitle(
                when (messageReason) {
                    MessageReason.STANDARD -> R.string.send_rsvp_update
                    MessageReason.EVENT_EDIT -> R.string.send_and_save
                    MessageReason.EVENT_DELETE -> R.string.send_and_cancel_event
                    else -> R.string.send_rsvp_update
                }
            )
            .setThemeContext(eventCard.event.spaceTag)
            .markEnabled(recipientCheckboxGroup.hasSelection())
            .setOnClickHandler(EventPopupConsumer(this, 2))
        addBodyComponent(sendButton)

        // A plain message has no second button, and updateButtonStates skips it for that reason.
        if (messageReason != MessageReason.STANDARD) {
            cancelButton
                .setStyle(LegacyButtonStyle.OUTLINE_SPACE)
                .model
                .setTitle(
                    if (messageReason == MessageReason.EVENT_DELETE) R.string.send_cancel_without_notification else R.string.save
                )
                .setThemeContext(eventCard.event.spaceTag)
                .markEnabled(recipientCheckboxGroup.hasSelection())
                .setOnClickHandler(EventPopupConsumer(this, 3))
            addBodyComponent(cancelButton)
        }

        // This must run last, once the group and both buttons exist, so that their first enabled
        // state matches the empty message field.
        updateButtonStates()
    }

    override fun isPopupNavigation() : Boolean = true

    internal fun updateButtonStates()
    {
        // Send needs both a non-blank message and a valid group, for example a typed text with
        // every box unticked keeps Send disabled. The second button needs only the group, since it
        // works without a message.
        val isGroupValid = recipientCheckboxGroup.size == 0 || recipientCheckboxGroup.hasSelection()

        sendButton.model
            .markEnabled(messageInputComponent.model.inputText.isNotBlank() && isGroupValid)
            .markDirty()

        if (messageReason != MessageReason.STANDARD) {
            cancelButton.model.markEnabled(isGroupValid).markDirty()
        }
    }

    private fun setupRsvpCheckbox(response : RsvpResponse, isVisible : Boolean)
    {
        // YES, MAYBE and NO take their counts from the event itself; any other response takes the
        // "no response" path below.
        val (label, component) = when (response)
        {
            RsvpResponse.YES -> buildResponseLabel(RsvpResponse.YES) to yesCheckbox
            RsvpResponse.MAYBE -> buildResponseLabel(RsvpResponse.MAYBE) to maybeCheckbox
            RsvpResponse.NO -> buildResponseLabel(RsvpResponse.NO) to noCheckbox
            else ->
            {
                // The member count of the owning space is needed for the "no response" count
                if (ownerSpace == null && isRsvpEnabled() && !isInstanceOnly)
                {
                    spaceRequested = true
                    OwnableSpace.refresh(this,
                        eventCard.event.spaceTag.id,
                        { space ->
                            ownerSpace = space
                            setupRsvpCheckbox(response, false)
                        },
                        {
                            noneCheckbox.model.setText(buildResponseLabel(RsvpResponse.NONE))
                            noneCheckbox.model.markDirty()
                        }
                    )
                }

                buildResponseLabel(RsvpResponse.NONE) to noneCheckbox
            }
        }

        // An option is enabled only if someone gave that response; the -1 of an unloaded NONE
        // count therefore disables the option until the space arrives.
        val isEnabled = getResponseCount(response) > 0
        component.model
            .setColorStyle(CheckBoxModel.ColorStyle.NETWORK)
            .setStyle(CheckBoxModel.Style.CHECK)
            .setTextColorStyle(CheckBoxModel.TextColorStyle.GREY_1)
            .setTextStyleDisabled(!isEnabled)
            .markEnabled(isEnabled)
            .setText(label)
        if (!isEnabled) {
            component.model.toggleChecked(false)
        }

        // The first call adds the component to the body; later calls only mark it dirty so the
        // same checkbox isn't added twice.
        if (isVisible) {
            addBodyComponent(component)
        } else {
            component.model.markDirty()
        }
    }

    /** Whether a message is on its way; cleared when sending fails. */
    var isSending = false

    /** A recipient choice was toggled: Send may now be enabled or not. */
    internal fun handleReminderSelected() = updateButtonStates()

    internal fun sendMessage(withContext : Boolean, buttonModel : LegacyButtonModel)
    {
        // The button stays busy until the request ends; for an edit no request is made, so it
        // stays busy.
        buttonModel.markBusy()
        isSending = true
        // withContext decides whether the typed text is sent; without it an empty message goes
        // with the request.
        val message = if (withContext) messageInputComponent.inputText else ""
        when (messageReason)
        {
            // No request is made for event edits
            MessageReason.EVENT_EDIT -> {}
            // Success closes the popup (made again by a turn too; Back may have closed it), the button busy till then. Only failure clears it so the user can retry.
            MessageReason.EVENT_DELETE -> {
                // The delete is sent with the negation of isInstanceOnly, the current selection
                // and the message. On success an EVENTS_CHANGED result goes to the main activity's
                // fragment manager so its listeners can reload before the popup closes.
                eventCard.deleteWithMessage(
                    null,
                    !isInstanceOnly,
                    selectedResponses,
                    message,
                    { MBApplication.mainActivity?.supportFragmentManager?.setFragmentResult(EventsList.EVENTS_CHANGED, Bundle()); closeIfShowing() },
                    { buttonModel.markBusy(false); EventPopupConsumer(this, 0).accept(it) }
                )
            }
            else -> NetworkPresenter.messageAllEvent(
                null,
                eventCard.event.id,
                eventCard.instanceIndex,
                selectedResponses,
                message,
                { closeIfShowing() },
                { buttonModel.markBusy(false); EventPopupConsumer(this, 0).accept(it) }
            )
        }
    }

    // The back step runs only while the navigator reports this popup class as shown, so a late
    // callback after the user left doesn't go back from another screen.
    private fun closeIfShowing() { if (FragmentNavigator.isShowingFragment(EventMessageAllPopup::class.java)) FragmentNavigator.handleBackPressed() }

    /** Whether the owning space is being loaded for the "no response" count. */
    var isLoadingSpace = false

    /** The event's owning space, once loaded. */
    var space : OwnableSpace?
        get() = ownerSpace
        set(value) { ownerSpace = value }

    /** Sets up the option for [response] again; [isVisible] adds it to the body, otherwise it only redraws. */
    fun loadRecipients(response : RsvpResponse, isVisible : Boolean) = setupRsvpCheckbox(response, isVisible)
}
