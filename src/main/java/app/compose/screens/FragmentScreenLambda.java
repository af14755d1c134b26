/*
 * Replays a fragment's Screen or Theme call, chosen by kind, with a captured content lambda. It
 * passes on the captured flags after setting the lowest bit and applying updateChangedFlags.
 */
package app.compose.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.ui.fragments.compose.FullComposeFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Generated Kotlin lambda wrappers for compose* invocations
public final class FragmentScreenLambda implements Function2 {
    /**
     * Zero selects Screen; every other value selects Theme.
     */
    public final int kind;
    public final FullComposeFragment fragment;
    public final Function2 content;
    public final int flags;

    public FragmentScreenLambda(FullComposeFragment fragment, Function2 content, int flags, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        // The second invoke argument is not read; the changed value always comes from the captured
        // flags.
        Composer composer = (Composer) o1;
        switch (kind) {
            case 0:
                this.fragment.Screen(this.content, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                break;
            default:
                this.fragment.Theme(this.content, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
        }
        return Unit.INSTANCE;
    }
}
