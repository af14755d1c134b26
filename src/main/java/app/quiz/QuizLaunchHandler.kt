package app.quiz

import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.features.quiz.viewmodel.QuizViewModel
import com.syrino.android.ui.utils.DialogUtil
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Starts an attempt at [fragment]'s quiz; the button turns idle once the server has answered, and a failure shows. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun QuizLaunchHandler(fragment: QuizFragment, viewModel: QuizViewModel, completion: Continuation<Unit>?): suspend CoroutineScope.() -> Unit = {
    viewModel.startAttempt()
        .onSuccess { fragment.onAttemptStarted() }
        .onFailure { DialogUtil.showError(it) }
    fragment.actionButton.model.markIdle()
}
