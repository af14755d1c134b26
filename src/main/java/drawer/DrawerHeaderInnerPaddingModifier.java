package drawer;

import modifiers.ComposedModifierHelper;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

import com.syrino.android.app.theme.MNTheme;

import kotlin.jvm.functions.Function3;

/**
 * Conditional modifier that pads the inner header by spacing200 on all sides. It matches the outer
 * padding modifier, but the two are separate, so editing one leaves the other as it is.
 */
public final class DrawerHeaderInnerPaddingModifier implements Function3 {
    public static final DrawerHeaderInnerPaddingModifier INSTANCE = new DrawerHeaderInnerPaddingModifier();

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Modifier modifier = (Modifier) obj;
        Composer composer = (Composer) obj2;
        // This call must stay paired with the endReplaceGroup before the return.
        int intValue = ComposedModifierHelper.beginConditional((Number) obj3, modifier, "$this$conditional", composer, -285038732);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-285038732, intValue, -1, "com.syrino.android.features.drawer.pages.Header.<anonymous>.<anonymous> (ComposableNavigationDrawer.kt:399)");
        }
        // Spacing is read from the theme during composition.
        modifier = PaddingKt.padding_3ABfNKs(modifier, MNTheme.INSTANCE.getSpaces(composer, 6).getSpacing200_D9Ej5fM());
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return modifier;
    }
}
