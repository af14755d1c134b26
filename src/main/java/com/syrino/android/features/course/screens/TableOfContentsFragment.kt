package com.syrino.android.features.course.screens

import android.os.Bundle
import androidx.core.os.bundleOf
import app.dispatch.WarningButtonClickHandler
import app.handlers.deleteCourseProgressAction
import app.velnetor.MultiActionConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.about.screens.FullTableOfContentsPopup
import com.syrino.android.features.course.components.TableOfContentsModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.LegacyTextModel
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil
import kotlinx.coroutines.launch

/** A course's table of contents: the space is loaded again (a spinner meanwhile), then its lessons are listed under a Full table of contents line (the popup) and a Reset progress line. */
class TableOfContentsFragment : FullComponentFragment() {
    var space: SolmeBex = SolmeBex.EMPTY
    /** Set once the contents show the section the member is in. */
    var tocCorrectSectionRendered = false
    private val emptyStateComponent = LegacyTextComponent.create(R.string.course_contents_empty)
    /** Busy while the member's progress in the course is being reset; the contents then load again, or the error shows. */
    val model = TableOfContentsModel().apply {
        // The reset is not owned by the screen: the contents shown now (made again by a turn too) load again; a failure shows.
        onProgressDeleted = MNAction { (FragmentNavigator.shownFragment() as? TableOfContentsFragment)?.refresh() }
        onProgressDeleteFailed = MNConsumer { DialogUtil.showError(it) }
    }
    private val resetProgressComponent = LegacyTextComponent(LegacyTextModel().setText(R.string.course_reset_progress).setOnClickHandler {
        model.markBusy()
        MBApplication.scope.launch { deleteCourseProgressAction(model, space.courseFeature.id) }
    })
    private val fullContentsComponent = LegacyTextComponent(LegacyTextModel().setText(R.string.course_full_contents).setOnClickHandler {
        FullTableOfContentsPopup().apply { arguments = bundleOf("course" to space.courseFeature) }.show()
    })

    override fun onSetupComponents() {
        space = getArgumentSafe("space", SolmeBex.EMPTY)
        val placeholder = PlaceholderComponent.darkSpinnerPlaceholder()
        addBodyComponent(fullContentsComponent, resetProgressComponent, emptyStateComponent, placeholder)
        showEmptyState(false)
        // Loaded, the contents show in place of the spinner (case 18), then a member's are marked seen (case 19).
        SolmeBex.refresh(this, space.id, MNConsumer<SolmeBex> { loaded ->
            space = loaded
            WarningButtonClickHandler(WarningButtonClickHandler(this, placeholder, 18), this, 19).run()
        }, MultiActionConsumer(this, placeholder, 4))
    }

    /** The contents' body, without lessons (as a failed load leaves it, over the empty text). */
    fun createBodyComponent() = ContainerComponent.create()

    fun showEmptyState(show: Boolean) = emptyStateComponent.model.toggleVisible(show)

    /** The contents as last shown (see [createContentsComponent]). */
    private var contentsComponent: ContainerComponent? = null

    /** The table of contents: the lessons, each opening when tapped (a failed load shows its error), kept so that [refreshContents] shows them again. */
    fun createContentsComponent() = createBodyComponent().apply {
        space.courseFeature.items.forEach { lesson ->
            addChild(LegacyTextComponent(LegacyTextModel().setText(lesson.title)
                .setOnClickHandler { space.courseFeature.handleCourseworkNavigation(lesson.id, lesson.promptType, null, MNConsumer { DialogUtil.showError(it) }) }))
        }
    }.also { contentsComponent = it }

    /**
     * Shows the contents again as [space] now has them: built anew until the section the member is in is rendered
     * ([tocCorrectSectionRendered]), else redrawn. [updateEmptyState]: an empty course shows its empty text.
     */
    fun refreshContents(updateEmptyState: Boolean) {
        val contents = contentsComponent ?: return
        if (tocCorrectSectionRendered) contents.model.markDirty()
        else {
            removeBodyComponent(contents)
            addBodyComponent(createContentsComponent())
            tocCorrectSectionRendered = true
        }
        if (updateEmptyState) showEmptyState(space.courseFeature.items.isEmpty())
    }

    companion object {
        @JvmStatic
        fun create(space: SolmeBex) = TableOfContentsFragment().apply { arguments = Bundle().apply { putSerializable("space", space) } }
    }
}
