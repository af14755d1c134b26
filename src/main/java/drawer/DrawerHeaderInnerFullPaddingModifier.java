package drawer;

import modifiers.ComposedModifierHelper;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

import com.syrino.android.app.theme.MNTheme;

import kotlin.jvm.functions.Function3;

/**
 * Conditional modifier that pads the inner header with spacing200 at the start, spacing500 at the
 * top, and spacing100 at the end and bottom. It is the same as the outer full variant but
 * maintained separately.
 */
public final class DrawerHeaderInnerFullPaddingModifier implements Function3 {
    public static final DrawerHeaderInnerFullPaddingModifier INSTANCE = new DrawerHeaderInnerFullPaddingModifier();

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Modifier modifier = (Modifier) obj;
        Composer composer = (Composer) obj2;
        // This call must stay paired with the endReplaceGroup before the return.
        int intValue = ComposedModifierHelper.beginConditional((Number) obj3, modifier, "$this$conditional", composer, 324979931);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(324979931, intValue, -1, "com.syrino.android.features.drawer.pages.Header.<anonymous>.<anonymous> (ComposableNavigationDrawer.kt:402)");
        }
        MNTheme mNTheme = MNTheme.INSTANCE;
        float start = mNTheme.getSpaces(composer, 6).getSpacing200_D9Ej5fM();
        float end = mNTheme.getSpaces(composer, 6).getSpacing100_D9Ej5fM();
        // The arguments go in start, top, end, bottom order, so spacing500 is the top gap.
        modifier = PaddingKt.padding_qDBjuR0(modifier, start, mNTheme.getSpaces(composer, 6).getSpacing500_D9Ej5fM(), end, mNTheme.getSpaces(composer, 6).getSpacing100_D9Ej5fM());
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return modifier;
    }
}
