/*
 * Holds a button model and an integer id as a serializable action; running it marks the model
 * idle. Every id, including values outside 0 to 2, reaches the same markIdle call.
 */
package actions;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.component.button.ButtonModel;
import com.syrino.android.ui.components.todo.base.BaseComponentModel;

import java.io.Serializable;

public final class IdleMarkAction implements MNAction, Serializable {

    public final int id;

    public final ButtonModel buttonModel;

    public IdleMarkAction(ButtonModel buttonModel, int id) {
        this.id = id;
        this.buttonModel = buttonModel;
    }

    @Override
    public final void runThrows() {
        // The button model is used through its BaseComponentModel type, which supplies markIdle.
        BaseComponentModel model = this.buttonModel;
        switch (this.id) {
            case 0:
                model.markIdle();
                return;
            case 1:
                model.markIdle();
                return;
            case 2:
                model.markIdle();
                return;
            default:
                model.markIdle();
                return;
        }
    }
}
