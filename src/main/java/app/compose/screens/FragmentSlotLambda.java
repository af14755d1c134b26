/*
 * Replays a fragment's Footer or Header call, which takes no content. It uses the Composer passed
 * to invoke and the captured flags with the lowest bit set.
 */
package app.compose.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.ui.fragments.compose.FullComposeFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Generated Kotlin lambda wrappers for compose* invocations
public final class FragmentSlotLambda implements Function2 {
    /**
     * Zero selects Footer; any other value, not just 1, selects Header.
     */
    public final int kind;
    public final FullComposeFragment fragment;
    public final int flags;

    public FragmentSlotLambda(FullComposeFragment fragment, int flags, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        // Only the Composer is used; the changed value handed to invoke is ignored.
        Composer composer = (Composer) o1;
        switch (kind) {
            case 0:
                this.fragment.Footer(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                break;
            default:
                this.fragment.Header(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
        }
        return Unit.INSTANCE;
    }
}
