/*
 * Supplies the large location prompt and can fill the member's location from the device. Its
 * primary action opens a location search screen, and each getComponentForState call builds and
 * binds a fresh view. process suspends while it reverse-geocodes the last known position off the
 * main thread. It stores a place on the current user and runs the caller's update only when one
 * comes back.
 */
package com.syrino.android.features.feed.cards.prompt.profile.location

import android.location.Geocoder
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.utils.LocationTracker
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.json.PromptData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.complete.LargeCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.large.incomplete.LargeIncompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.large.transition.LargeTransitionPromptView
import com.syrino.android.features.profile.screens.SearchLocationFragment
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import componentbinding.ComponentViewBinder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Large location prompt. The incomplete view offers to pick the member's location. */
class LargeLocationPromptCard(prompt: PromptData, promptSet: ProfilePromptSetCard) : LargeIndividualPromptCard(prompt, promptSet) {
    override val incompleteIconResId: Int = R.drawable.ic_location
    /**
     * A new SearchLocationFragment is created on every tap, so no search screen state carries over
     * from one tap to the next.
     */
    override val incompletePrimaryAction = ActionWithTitle(R.string.location_prompt_add, MNAction { FragmentNavigator.showFragment(SearchLocationFragment.create(true)) })
    override val incompleteSecondaryAction = ActionWithTitle(R.string.location_prompt_why)

    /** 3 shows the complete view, 2 the transition view, any other value the incomplete view. */
    override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *> = when (currentState) {
        3 -> ViewComponent(LargeCompletePromptView(parent.context)).also { (ComponentViewBinder.bind(parent, it) as LargeCompletePromptView).populateFromPrompt(this) }
        2 -> ViewComponent(LargeTransitionPromptView(parent.context)).also { (ComponentViewBinder.bind(parent, it) as LargeTransitionPromptView).populateFromPrompt(this) }
        else -> ViewComponent(LargeIncompletePromptView(parent.context)).also { (ComponentViewBinder.bind(parent, it) as LargeIncompletePromptView).populateFromPrompt(this) }
    }

    /** Sets the member's location to the place of the device's last known position, when the geocoder names one, then runs [update]. */
    suspend fun process(update: MNAction) {
        // With no last known position the function returns at once, and update never runs.
        val last = LocationTracker.lastLocation ?: return
        val place = withContext(Dispatchers.IO) {
            // Asks for at most one address. A geocoder exception, a null list or an empty list all
            // end as null, which returns without running update.
            runCatching { @Suppress("DEPRECATION") Geocoder(MBApplication.context).getFromLocation(last.latitude, last.longitude, 1)?.firstOrNull() }.getOrNull()
        } ?: return
        // The name joins the non-null locality, admin area and country with repeats dropped:
        // "Monaco", "Monaco", "Monaco" gives "Monaco", and all three null gives an empty name. The
        // stored coordinates are the address's, not the device's.
        User.current().setLocationData(LocationData(listOfNotNull(place.locality, place.adminArea, place.countryName).distinct().joinToString(", "), place.latitude, place.longitude))
        // Runs after withContext has returned, so on the caller's dispatcher rather than the IO
        // one.
        update.run()
    }
}
