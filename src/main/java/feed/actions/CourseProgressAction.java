/*
 * Serializable MNAction that forwards a yes-or-no choice to a CourseProgressCardComponent's
 * handleSelection.
 */
package feed.actions;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.features.feed.components.CourseProgressCardComponent;

import java.io.Serializable;

public final class CourseProgressAction implements MNAction, Serializable {
    public final CourseProgressCardComponent component;
    public final int                         operation;

    public CourseProgressAction(CourseProgressCardComponent component, int operation) {
        this.operation = operation;
        this.component = component;
    }

    @Override
    public final void runThrows() {
        // Only code 0 passes true; every other code, negative ones included, passes false.
        switch (this.operation) {
            case 0:
                this.component.handleSelection(true);
                return;
            default:
                this.component.handleSelection(false);
                return;
        }
    }
}
