/*
 * Carries out one dialog outcome, selected by mode, when the MNAction runs. Mode 3 passes the
 * dialog to VideoDialog.handleAction. Every other mode dismisses the dialog, and modes 1 and 2
 * first log a missing or unsupported source.
 */
package app.video.dialog;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.features.media.video.screens.VideoDialog;
import com.syrino.android.ui.dialogs.MBDialog;

import java.io.Serializable;

import timber.log.Timber;

public final class VideoDialogAction implements MNAction, Serializable{
    public final int mode;
    public final VideoDialog dialog;
    public VideoDialogAction(VideoDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }
    /**
     * A mode outside 0 to 3 dismisses the dialog just as mode 0 does, so an unknown value closes
     * the dialog rather than being ignored.
     */
    @Override
    public final void runThrows() {
        switch (this.mode) {
            case 0: {
                this.dialog.dismiss();
                break;
            }
            case 1: {
                MBDialog dialog = this.dialog;
                Timber.e("Video dialog was started without a source! Bailing...");
                dialog.dismiss();
                break;
            }
            case 2: {
                MBDialog dialog = this.dialog;
                Timber.e("Video dialog was started with an unsupported source! Bailing...");
                dialog.dismiss();
                break;
            }
            case 3: {
                VideoDialog.handleAction(this.dialog);
                break;
            }
            default: {
                this.dialog.dismiss();
            }
        }
    }
}
