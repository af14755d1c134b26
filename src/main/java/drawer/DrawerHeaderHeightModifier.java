package drawer;

import modifiers.ComposedModifierHelper;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import kotlin.jvm.functions.Function3;

/**
 * Conditional modifier that fixes the drawer header height. The single stateless instance is
 * shared.
 */
public final class DrawerHeaderHeightModifier implements Function3 {
    public static final DrawerHeaderHeightModifier INSTANCE = new DrawerHeaderHeightModifier();

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Modifier modifier = (Modifier) obj;
        Composer composer = (Composer) obj2;
        // Every call ends with endReplaceGroup below, so this call and that end must stay paired
        // on the only return path.
        int intValue = ComposedModifierHelper.beginConditional((Number) obj3, modifier, "$this$conditional", composer, 1233175279);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1233175279, intValue, -1, "com.syrino.android.features.drawer.pages.Header.<anonymous> (ComposableNavigationDrawer.kt:319)");
        }
        // The fixed 151 is in dp, not theme spacing, so theme changes don't affect it.
        modifier = SizeKt.height_3ABfNKs(modifier, Dp.constructor_impl((float) 151));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return modifier;
    }
}
