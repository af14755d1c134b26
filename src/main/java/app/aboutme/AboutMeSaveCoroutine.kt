package app.aboutme

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.aboutmegenerator.screens.AboutMeSuggestionFragment
import com.syrino.android.features.aboutmegenerator.service.AboutMeServiceImpl
import com.syrino.android.ui.utils.DialogUtil
import kotlinx.coroutines.CoroutineScope

/** Sends the answers of [fragment]'s questions; the About Me the server writes shows (on the asking screen, under another one too, or on the one made again by a turn), a failure shows, then [onDone] runs. */
class AboutMeSaveCoroutine(private val fragment: AboutMeSuggestionFragment, private val onDone: MNAction) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AboutMeServiceImpl().saveAboutMeAnswers(fragment.questions.answers)
            .onSuccess { (fragment.takeIf { it.activity != null } ?: FragmentNavigator.shownFragment() as? AboutMeSuggestionFragment)?.showSuggestion(it.aboutMe) }
            .onFailure { DialogUtil.showError(it) }
        onDone.run()
    }
}
