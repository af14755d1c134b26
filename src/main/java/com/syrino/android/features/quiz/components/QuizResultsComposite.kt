/*
 * Shows a quiz score as a whole percentage, whether it meets the pass mark, and the raw count of
 * right answers out of the total.
 */
package com.syrino.android.features.quiz.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme

/** A quiz's outcome: the score as a share of right answers, whether it passed at [passingPercent], and the count. */
@Composable
fun QuizResultsComposite(correct: Int, total: Int, passingPercent: Int, modifier: Modifier = Modifier) {
    // Integer division rounds down: 2 of 3 gives 66, and a total of 0 gives 0 instead of dividing
    // by zero. For example, 7 of 10 gives 70, and 70 >= 70 passes.
    val percent = if (total > 0) correct * 100 / total else 0
    val colors = MNTheme.colors
    Column(modifier.padding(MNTheme.spaces.spacing200)) {
        BasicText("$percent%", style = MNTheme.typography.heading1.copyWithColor(colors.textPrimary).toTextStyle())
        // The comparison uses the rounded-down percent, so 139 of 200 (69.5%) shows 69 and fails a
        // mark of 70.
        BasicText(stringResource(if (percent >= passingPercent) R.string.quiz_results_passed else R.string.quiz_results_failed),
            style = MNTheme.typography.heading3.copyWithColor(colors.textPrimary).toTextStyle())
        // The count string is formatted with correct and total as its two arguments.
        BasicText(stringResource(R.string.quiz_results_count, correct, total), style = MNTheme.typography.body.copyWithColor(colors.textSecondary).toTextStyle())
    }
}

@Composable
fun QuizResultsCompositePreview() = MNTheme(darkMode = false) { QuizResultsComposite(7, 10, 70) }
