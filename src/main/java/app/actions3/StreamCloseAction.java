/*
 * Serializable MNAction that, when run, closes a file input stream and then its paired parcel file
 * descriptor through AssetHandler's closing helpers.
 */
package app.actions3;

import android.os.ParcelFileDescriptor;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.features.media.AssetHandler;

import java.io.FileInputStream;
import java.io.Serializable;

public final class StreamCloseAction implements MNAction, Serializable {
    public final ParcelFileDescriptor descriptor;
    public final FileInputStream      stream;
    public final int                  operation;

    public StreamCloseAction(FileInputStream stream, ParcelFileDescriptor descriptor, int operation) {
        this.operation = operation;
        this.stream = stream;
        this.descriptor = descriptor;
    }

    @Override
    public final void runThrows() {
        // Both branches do the same work, so the operation code has no effect, and the stream is
        // always closed before the descriptor.
        switch (this.operation) {
            case 0:
                AssetHandler.safelyCloseInputStream(this.stream);
                AssetHandler.safelyCloseParcelFileDescriptor(this.descriptor);
                return;
            default:
                AssetHandler.safelyCloseInputStream(this.stream);
                AssetHandler.safelyCloseParcelFileDescriptor(this.descriptor);
                return;
        }
    }
}
