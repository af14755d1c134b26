/*
 * Serializable MNAction that builds a video intent from a VideoSource through VideoManager, starts
 * it with AppUtil, then reports to a consumer. The constructor chosen fixes the mode: passing the
 * source first gives operation 1, and passing the consumer first gives operation 0.
 */
package app.actions3;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.data.models.VideoSource;
import com.syrino.android.features.media.video.VideoManager;

import java.io.Serializable;

public final class VideoIntentAction implements MNAction, Serializable {
    public final MNConsumer consumer;
    public final VideoSource source;
    public final int         operation;

    public VideoIntentAction(VideoSource source, MNConsumer consumer) {
        this.operation = 1;
        this.source = source;
        this.consumer = consumer;
    }

    public VideoIntentAction(MNConsumer consumer, VideoSource source) {
        this.operation = 0;
        this.consumer = consumer;
        this.source = source;
    }

    @Override
    public final void runThrows() {
        switch (this.operation) {
            case 0:
                VideoManager.INSTANCE.getClass();
                VideoSource videoSource = this.source;
                // Mode 0 hands the consumer the String returned when the activity starts, right
                // away, rather than the activity's result.
                String startActivityForResult = AppUtil.startActivityForResult(VideoManager.buildIntent(videoSource, VideoManager.resolveTarget(videoSource)));
                MNCallback.safeInvoke(this.consumer, startActivityForResult);
                return;
            default:
                VideoManager.INSTANCE.getClass();
                VideoSource videoSource2 = this.source;
                // Mode 1 waits for the result instead. ActivityResultConsumer with code 0 reads
                // the result_status VideoStatus extra and passes it in an MNOptional, which is
                // empty when the intent or its extras are null.
                AppUtil.startActivityForResult(VideoManager.buildIntent(videoSource2, VideoManager.resolveTarget(videoSource2)), new ActivityResultConsumer(0, this.consumer));
                return;
        }
    }
}
