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
import com.syrino.android.features.media.data.LocalFileInfo;
import com.syrino.android.presenters.utils.ExternalServiceHelper;
import com.syrino.android.ui.utils.DialogUtil;

import java.io.Serializable;

/**
 * Handles activity results. obj is the request code, obj2 the result code and obj3 the returned
 * Intent. obj2 must be a non-null Integer, because unboxing null throws.
 */
public final class ActivityResultConsumer implements MNTriConsumer, Serializable {
    public final MNConsumer consumer;
    public final int        operation;

    public ActivityResultConsumer(int i, MNConsumer mNConsumer) {
        this.operation = i;
        this.consumer = mNConsumer;
    }

    @Override
    public final void accept(Object obj, Object obj2, Object obj3) {
        switch (this.operation) {
            case 0:
                Intent intent = (Intent) obj3;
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
                if (((Integer) obj2).intValue() == Activity.RESULT_OK) {
                    LocalFileInfo fromActivityResult = ExternalServiceHelper.getLocalFileInfo((Integer) obj, (Integer) obj2, (Intent) obj3);
                    MNOptional mNOptional = new MNOptional(fromActivityResult);
                    this.consumer.accept(mNOptional);
                    return;
                } else if (((Integer) obj2).intValue() == 64) {
                    DialogUtil.showError(ImagePicker.getError((Intent) obj3));
                    return;
                } else {
                    return;
                }
            case 2:
                // This branch does not check the result code. Every result, including a cancel, is
                // turned into file info and passed on.
                LocalFileInfo fromActivityResult2 = ExternalServiceHelper.getLocalFileInfo((Integer) obj, (Integer) obj2, (Intent) obj3);
                MNOptional mNOptional2 = new MNOptional(fromActivityResult2);
                this.consumer.accept(mNOptional2);
                return;
            default:
                // Same handling as operation 1: RESULT_OK delivers file info, 64 shows the picker error,
                // anything else is ignored.
                if (((Integer) obj2).intValue() == Activity.RESULT_OK) {
                    LocalFileInfo fromActivityResult3 = ExternalServiceHelper.getLocalFileInfo((Integer) obj, (Integer) obj2, (Intent) obj3);
                    MNOptional mNOptional3 = new MNOptional(fromActivityResult3);
                    this.consumer.accept(mNOptional3);
                    return;
                } else if (((Integer) obj2).intValue() == 64) {
                    DialogUtil.showError(ImagePicker.getError((Intent) obj3));
                    return;
                } else {
                    return;
                }
        }
    }
}
