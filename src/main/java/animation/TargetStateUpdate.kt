package animation

import androidx.compose.animation.core.SeekableTransitionState
import androidx.compose.animation.core.Transition

/**
 * Moves this state and [transition] directly to [targetState] and ends the transition.
 * When [targetState] is neither the current nor the target state, waits for composition
 * after the target state change before ending it.
 */
suspend fun <S> SeekableTransitionState<S>.updateTargetState(
    targetState: S,
    transition: Transition<S>,
) {
    endAllAnimations()
    this.lastFrameTimeNanos = Long.MIN_VALUE
    fraction = 0f
    // Marker value handed to resetAnimationFraction, chosen by where targetState stands
    val resumeMode =
        when (targetState) {
            // Evaluated before the state fields are overwritten below; afterwards targetState
            // would equal both fields and always pick the first case.
            this.currentState -> -4f
            this.targetState -> -5f
            else -> -3f
        }
    transition.updateTarget(targetState)
    transition.playTimeNanos = 0L
    this.targetState = targetState
    fraction = 0f
    this.currentState = targetState
    transition.resetAnimationFraction(resumeMode)
    if (resumeMode == -3f) {
        // Only the third case, a state that was neither current nor target, waits for composition
        // before the transition ends.
        waitForCompositionAfterTargetStateChange()
    }
    transition.onTransitionEnd()
}
