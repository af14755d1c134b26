/*
 * A popup that confirms an event's deletion. The event card comes in through the fragment's
 * arguments and is read lazily. onSetupComponents builds the title, a message naming the event, a
 * warning Delete button and a text-only Keep button. Delete marks itself busy and asks the card to
 * delete. On success it signals EVENTS_CHANGED on the main activity's fragment manager and then
 * closes. On failure it frees the button and shows the error.
 */
package com.syrino.android.features.events.screens

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.LegacyTextModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil

/** Asks before deleting an event with all its instances; Delete removes it at the server, has the events lists reload and closes the popup. */
class EventDeletePopup : FullComponentFragment(), DisableSpaceContext {
    companion object {
        /**
         * The card is stored as a Serializable under "card", the key eventCard reads back, so the
         * popup can be rebuilt from its arguments.
         */
        @JvmStatic
        fun create(card: EventCard) = EventDeletePopup().apply { arguments = Bundle().apply { putSerializable("card", card) } }
    }

    /**
     * Lazy, so the arguments are read only when first needed; missing arguments or a "card" of
     * another type throw here.
     */
    private val eventCard: EventCard by lazy { requireArguments().getSerializable("card") as EventCard }

    override fun onSetupComponents() {
        TitleComponent(TitleModel.createFor(this).setTitle(R.string.event_delete_title)).attachToFragment(this)
        withBodyMarginsRes(R.dimen.token300, R.dimen.token600, R.dimen.token300, R.dimen.token100)
        addBodyComponent(
            LegacyTextComponent(LegacyTextModel().setText(resolveString(R.string.event_delete_confirm, eventCard.event.title))
                .setStyle(LegacyTextStyle.TEXT_STYLE_4_GREY_2_REGULAR)),
            LegacyButtonComponent(LegacyButtonModel().setTitle(R.string.core_delete).apply { isWarning = true }
                .setOnClickHandler { button ->
                    button.markBusy()
                    // Deleted, the popup closes if it still shows (made again by a turn too; Back may have closed it).
                    eventCard.deleteWithMessage(null, true, arrayListOf(), "", {
                        // EventsFragment listens for EVENTS_CHANGED on this same activity fragment
                        // manager and refreshes its list; the empty bundle carries no details.
                        MBApplication.mainActivity?.supportFragmentManager?.setFragmentResult(EventsList.EVENTS_CHANGED, Bundle())
                        if (FragmentNavigator.isShowingFragment(EventDeletePopup::class.java)) FragmentNavigator.handleBackPressed()
                    }, MNConsumer<CommandError> { button.markBusy(false); DialogUtil.showError(it) })
                }).withTopMarginRes(R.dimen.token1000),
            LegacyButtonComponent(LegacyButtonModel().setTitle(R.string.event_delete_keep).apply { isTextOnly = true }
                .setOnClickHandler { FragmentNavigator.handleBackPressed() })
        )
    }

    override fun isPopupNavigation(): Boolean = true
}
