/*
 * Lists a space's course: a navigation header titled with the space's name, then one text row for
 * each lesson, in the course's order, and a tap on a row hands that lesson to MultiActionConsumer
 * with code 3. handleCourseworkNavigation and onCourseworkError each set the header back to idle
 * first, then open the card or show the error.
 */
package com.syrino.android.features.course.screens

import app.velnetor.MultiActionConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.LegacyTextModel
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil

/** A space's course: its name (busy while a lesson loads) over its lessons; tapping one opens it. */
class CourseContentFragment : FullComponentFragment() {
    /**
     * Read from the arguments on every access, with SolmeBex.EMPTY as the default.
     */
    val space: SolmeBex get() = getArgumentSafe("space", SolmeBex.EMPTY)
    val navigationModel = NavigationButtonModel()

    override fun onSetupComponents() {
        addHeaderComponent(NavigationButtonComponent(navigationModel.setTitle(space.name)))
        space.courseFeature.items.forEach { lesson ->
            addBodyComponent(LegacyTextComponent(LegacyTextModel().setText(lesson.title)
                .setOnClickHandler { MultiActionConsumer(this, lesson, 3).accept(null) }))
        }
    }

    fun handleCourseworkNavigation(card: PostCard) {
        navigationModel.markIdle()
        card.openPost()
    }

    fun onCourseworkError(error: CommandError) {
        navigationModel.markIdle()
        DialogUtil.showError(error)
    }
}
