/*
 * Serves as a Compose restart callback that takes a Composer and an int. Id 0 redraws the embedded
 * link layout, and any other id redraws its content. Both use the captured scope and model.
 */
package app.milerix;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.ui.compose.components.milerix.EmbeddedLinkScope;
import com.syrino.android.ui.compose.components.milerix.internal.InternalEmbeddedLinkComponentKt;
import com.syrino.android.ui.compose.components.milerix.internal.InternalEmbeddedLinkModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EmbeddedLinkLambda implements Function2 {
    public final int id;
    public final EmbeddedLinkScope scope;
    public final InternalEmbeddedLinkModel model;
    public final int changedFlags;

    public EmbeddedLinkLambda(EmbeddedLinkScope scope, InternalEmbeddedLinkModel model, int changedFlags, int id) {
        this.id = id;
        this.scope = scope;
        this.model = model;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.id;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                // The low bit is ORed into the captured changed flags, which are then passed
                // through the runtime's updateChangedFlags before the call. For example, captured
                // flags 6 become 7 before normalising, and the default branch does the same.
                InternalEmbeddedLinkComponentKt.InternalEmbeddedLinkLayout(this.scope, this.model, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            default:
                InternalEmbeddedLinkComponentKt.InternalEmbeddedLinkContent(this.scope, this.model, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
