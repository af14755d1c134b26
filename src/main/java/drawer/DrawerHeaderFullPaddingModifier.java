package drawer;

import modifiers.ComposedModifierHelper;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

import com.syrino.android.app.theme.MNTheme;

import kotlin.jvm.functions.Function3;

/**
 * Conditional modifier that pads the header with spacing200 at the start, spacing500 at the top,
 * and spacing100 at the end and bottom. It matches the inner full variant, but the two are
 * separate and change independently.
 */
public final class DrawerHeaderFullPaddingModifier implements Function3 {
    public static final DrawerHeaderFullPaddingModifier INSTANCE = new DrawerHeaderFullPaddingModifier();

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Modifier modifier = (Modifier) obj;
        Composer composer = (Composer) obj2;
        // This call must stay paired with the endReplaceGroup before the return.
        int intValue = ComposedModifierHelper.beginConditional((Number) obj3, modifier, "$this$conditional", composer, 751452471);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(751452471, intValue, -1, "com.syrino.android.features.drawer.pages.Header.<anonymous>.<anonymous> (ComposableNavigationDrawer.kt:340)");
        }
        MNTheme mNTheme = MNTheme.INSTANCE;
        float start = mNTheme.getSpaces(composer, 6).getSpacing200_D9Ej5fM();
        float end = mNTheme.getSpaces(composer, 6).getSpacing100_D9Ej5fM();
        // The arguments go in start, top, end, bottom order. Swapping them moves the spacing500
        // gap off the top.
        modifier = PaddingKt.padding_qDBjuR0(modifier, start, mNTheme.getSpaces(composer, 6).getSpacing500_D9Ej5fM(), end, mNTheme.getSpaces(composer, 6).getSpacing100_D9Ej5fM());
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return modifier;
    }
}
