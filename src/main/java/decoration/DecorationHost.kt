package decoration

import androidx.compose.runtime.Composable

/** Something that draws its decoration (a frame, a background ...) around the content it is given. */
interface DecorationHost {
    @Composable
    fun Decoration(content: @Composable () -> Unit)
}
