/*
 * Serializable MNAction bound to one ActionBarComponent that, by operation code, runs one of four
 * actions: the add-reaction callback, the secondary action, ending the processing state, or
 * deleting the post.
 */
package feed.actions;

import app.actions.DialogActionConsumer;
import app.actions.MenuActionDispatcher;
import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.features.feed.components.ActionBarComponent;
import com.syrino.android.features.feed.components.ActionBarModel;
import com.syrino.android.ui.dialogs.LoadingDialog;

import java.io.Serializable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public final class ActionBarAction implements MNAction, Serializable {
    public final ActionBarComponent component;
    public final int              operation;

    public ActionBarAction(ActionBarComponent component, int operation) {
        this.operation = operation;
        this.component = component;
    }

    @Override
    public final void runThrows() {
        Function0<Unit> function0;
        switch (this.operation) {
            case 0:
                ActionBarModel actionBarModel = (ActionBarModel) this.component.getModel();
                function0 = actionBarModel.getOnAddReactionClick();
                // The model's add-reaction callback is optional, and when it is unset nothing
                // happens.
                if (function0 != null) {
                    function0.invoke();
                    return;
                }
                return;
            case 1:
                this.component.onSecondaryAction();
                return;
            case 2:
                // The flag is cleared before re-rendering so that the render sees the component as
                // no longer processing.
                this.component.isProcessing = false;
                this.component.renderAndPopulate();
                return;
            default:
                // Any code other than 0 to 2 lands here. The dark loading dialog is shown before
                // the delete starts, and the delete call receives the component plus two handler
                // objects built with codes 13 and 16.
                LoadingDialog.showDark();
                this.component.getModel().getPostCardModel().delete(this.component, new MenuActionDispatcher(13), new DialogActionConsumer(16));
                return;
        }
    }
}
