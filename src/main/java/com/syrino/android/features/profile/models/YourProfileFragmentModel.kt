package com.syrino.android.features.profile.models

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.data.models.Person
import com.syrino.android.features.profile.components.StreakCalendarModel
import java.time.ZonedDateTime

/** The own-profile tab's state: how its extra data (beyond the member itself) stands. */
class YourProfileFragmentModel : ViewModel() {
    var supplementalDataState: SupplementalDataState? by mutableStateOf(null)

    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = YourProfileFragmentModel() as T
    }

    /** The member the tab shows; null until loaded. */
    var person: Person? = null
    /** The member's streak calendar, up to this week; null until [updateStreaks]. */
    var streakCalendar: StreakCalendarModel? by mutableStateOf(null)

    fun updateStreaks(person: Person) {
        this.person = person
        streakCalendar = StreakCalendarModel(ZonedDateTime.now(), STREAK_WEEK_COUNT)
    }

    companion object {
        const val STREAK_WEEK_COUNT = 5
    }
}
