package app.ui.clicks

import com.syrino.android.features.profile.components.StreakCalendarModel
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Test

class IndexedThunkTest {
    @Test
    fun streakWeekEndsGoBackAndAddTheMonthEndOfASplitWeek() {
        // Anchor in the week of Sunday Nov 29 to Saturday Dec 5: that week also gives Nov 30.
        val model = StreakCalendarModel(ZonedDateTime.of(2026, 12, 2, 10, 0, 0, 0, ZoneOffset.UTC), 2)
        @Suppress("UNCHECKED_CAST")
        val dates = (IndexedThunk(model, 23)() as List<ZonedDateTime>).map { it.toLocalDate() }
        assertEquals(listOf(LocalDate.of(2026, 12, 5), LocalDate.of(2026, 11, 30), LocalDate.of(2026, 11, 28)), dates)
    }
}
