/*
 * Provides the navigation drawer's Compose content through two instances of one Function2. An
 * instance with a nonzero variant opens the theme and, as its content, remembers a variant-0
 * instance holding the same fragment, which renders the drawer from the fragment's view model
 * state. Each branch may skip its group, and emits trace events only while a trace is running.
 */
package drawer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.syrino.android.app.theme.MNThemeKt;
import com.syrino.android.features.drawer.pages.ComposableNavigationDrawerKt;
import com.syrino.android.features.drawer.pages.NavigationDrawerFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DrawerComposeLambda implements Function2 {
    // 0 draws the drawer itself, any other value wraps it in the theme
    public final int variant;
    public final NavigationDrawerFragment fragment;

    public DrawerComposeLambda(NavigationDrawerFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit;
        if (this.variant != 0) {
            Composer composer = (Composer) obj;
            int intValue = ((Number) obj2).intValue();
            // A low-bit value of 2 in the changed flags means no input changed, so when the
            // composer is also skipping, the group is kept as it was and nothing inside
            // recomposes.
            if ((intValue & 3) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
            } else {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1825441434, intValue, -1, "com.syrino.android.features.drawer.pages.NavigationDrawerFragment.onSetupComponents.<anonymous> (NavigationDrawerFragment.kt:108)");
                }
                // rememberComposableLambda keeps one inner lambda across recompositions under the
                // same key the inner branch traces with, so the drawer content keeps its identity
                // while the theme recomposes.
                MNThemeKt.MNTheme(Boolean.TRUE, null, null, null, null, null, null, null, null, (Function2) ComposableLambdaKt.rememberComposableLambda(1311529958, true, new DrawerComposeLambda(this.fragment, 0), composer, 54), composer, 805306374, 510);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            }
            unit = Unit.INSTANCE;
        } else {
            int intValue2 = ((Number) obj2).intValue();
            Composer composer = (Composer) obj;
            if ((intValue2 & 3) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
            } else {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1311529958, intValue2, -1, "com.syrino.android.features.drawer.pages.NavigationDrawerFragment.onSetupComponents.<anonymous>.<anonymous> (NavigationDrawerFragment.kt:109)");
                }
                // The view model is reached through the fragment on each run of this branch, so
                // the drawer gets the state it holds at that moment.
                ComposableNavigationDrawerKt.SolmeBexNavigationDrawer(null, NavigationDrawerFragment._access$getViewModel(this.fragment).getDrawerState(), composer, 0, 1);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            }
            unit = Unit.INSTANCE;
        }
        return unit;
    }
}
