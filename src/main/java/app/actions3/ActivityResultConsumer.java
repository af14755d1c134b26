package app.actions3;

import android.app.Activity;
import android.content.Intent;
import android.os.BaseBundle;

import com.github.dhaval2404.imagepicker.ImagePicker;
import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.callbacks.MNOptional;
import com.syrino.android.app.callbacks.MNTriConsumer;
import com.syrino.android.data.models.VideoStatus;
import com.syrino.android.presenters.utils.ExternalServiceHelper;
import com.syrino.android.ui.utils.DialogUtil;

import java.io.Serializable;

/**
 * Handles activity results. resultCode must be a non-null Integer, because unboxing null
 * throws.
 */
public final class ActivityResultConsumer implements MNTriConsumer, Serializable {
    public final MNConsumer consumer;
    public final int        operation;

    public ActivityResultConsumer(int operation, MNConsumer consumer) {
        this.operation = operation;
        this.consumer = consumer;
    }

    @Override
    public final void accept(Object requestCode, Object resultCode, Object data) {
        switch (this.operation) {
            case 0:
                Intent intent = (Intent) data;
                VideoStatus videoStatus = null;
                BaseBundle extras;
                // A null Intent or missing extras leave the status null. The consumer is still
                // called, with an empty optional.
                if (!(intent == null || (extras = intent.getExtras()) == null)) {
                    videoStatus = (VideoStatus) extras.get("result_status");
                }
                MNCallback.safeInvoke(this.consumer, new MNOptional(videoStatus));
                return;
            case 1:
                // RESULT_OK: the picked file's info is passed on. Result code 64
                // shows the ImagePicker error text instead. Any other code, such as a cancel,
                // calls nothing, so the consumer never hears about it.
                if (((Integer) resultCode).intValue() == Activity.RESULT_OK) {
                    this.consumer.accept(new MNOptional(ExternalServiceHelper.getLocalFileInfo((Integer) requestCode, (Integer) resultCode, (Intent) data)));
                    return;
                } else if (((Integer) resultCode).intValue() == 64) {
                    DialogUtil.showError(ImagePicker.getError((Intent) data));
                    return;
                } else {
                    return;
                }
            case 2:
                // This branch does not check the result code. Every result, including a cancel, is
                // turned into file info and passed on.
                this.consumer.accept(new MNOptional(ExternalServiceHelper.getLocalFileInfo((Integer) requestCode, (Integer) resultCode, (Intent) data)));
                return;
            default:
                // Same handling as operation 1: RESULT_OK delivers file info, 64 shows the picker error,
                // anything else is ignored.
                if (((Integer) resultCode).intValue() == Activity.RESULT_OK) {
                    this.consumer.accept(new MNOptional(ExternalServiceHelper.getLocalFileInfo((Integer) requestCode, (Integer) resultCode, (Intent) data)));
                    return;
                } else if (((Integer) resultCode).intValue() == 64) {
                    DialogUtil.showError(ImagePicker.getError((Intent) data));
                    return;
                } else {
                    return;
                }
        }
    }
}
