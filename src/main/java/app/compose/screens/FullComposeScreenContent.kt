package app.compose.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.syrino.android.ui.fragments.compose.FullComposeFragment

class FullComposeScreenContent(
    @JvmField val content: @Composable (() -> Unit)?,
    @JvmField val fragment: FullComposeFragment
) {
    @Composable
    fun Content() {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Column stacks children in call order, so the header sits above the content. A null
            // content leaves only the header.
            fragment.Header()
            content?.invoke()
        }
    }
}
