package app.compose.lambdas;

import androidx.compose.foundation.BorderKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import com.syrino.android.app.theme.MNTheme;

import app.compose.helpers.ComposedModifierHelper;

import kotlin.jvm.functions.Function3;

/**
 * Stateless, so one shared instance serves every caller. Each call takes the receiving Modifier
 * and the Composer, and returns that Modifier with a border added.
 */
public final class StreakDayBorderModifier implements Function3 {
    public static final StreakDayBorderModifier INSTANCE = new StreakDayBorderModifier();

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Modifier modifier = (Modifier) obj;
        Composer composer = (Composer) obj2;
        // The group opened here uses the same key as the trace call below. It must be closed by
        // endReplaceGroup on every path before returning.
        int changed = ComposedModifierHelper.startReplaceGroup((Number) obj3, modifier, "$this$conditional", composer, 1223330331);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1223330331, changed, -1, "com.syrino.android.features.profile.components.StreakDay.<anonymous> (StreakCalendarComponent.kt:283)");
        }
        // Adds a 1 dp circular border in the theme's border colour on top of the incoming
        // modifier.
        Modifier borderedModifier = BorderKt.border_xT4_qwU(modifier, Dp.constructor_impl((float) 1), MNTheme.INSTANCE.getColors(composer, 6).getBorder_0d7_KjU(), RoundedCornerShapeKt.getCircleShape());
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // The trace is ended before the group is closed, which keeps the calls nested in the
        // reverse order they were opened.
        composer.endReplaceGroup();
        return borderedModifier;
    }
}
