package drawer;

import modifiers.ComposedModifierHelper;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

import com.syrino.android.app.theme.MNTheme;

import kotlin.jvm.functions.Function3;

/**
 * Conditional modifier that pads the drawer header by spacing200 on all four sides. The single
 * stateless instance is shared.
 */
public final class DrawerHeaderPaddingModifier implements Function3 {
    public static final DrawerHeaderPaddingModifier INSTANCE = new DrawerHeaderPaddingModifier();

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Modifier modifier = (Modifier) obj;
        Composer composer = (Composer) obj2;
        // This call must stay paired with the endReplaceGroup before the return, or the composer's
        // groups become unbalanced.
        int intValue = ComposedModifierHelper.beginConditional((Number) obj3, modifier, "$this$conditional", composer, 1455080656);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1455080656, intValue, -1, "com.syrino.android.features.drawer.pages.Header.<anonymous>.<anonymous> (ComposableNavigationDrawer.kt:337)");
        }
        // Spacing is read from the theme in the current composition, so it follows the active
        // theme.
        modifier = PaddingKt.padding_3ABfNKs(modifier, MNTheme.INSTANCE.getSpaces(composer, 6).getSpacing200_D9Ej5fM());
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return modifier;
    }
}
