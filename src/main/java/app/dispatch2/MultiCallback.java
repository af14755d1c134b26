/*
 * Packs two captured objects and an integer selector into one object that can act as any of
 * several callback interfaces: Commons IO function types, Sentry scope and hint callbacks, a
 * Firebase deferred handler, Media3 listener-set events and a Compose link listener. Each
 * interface method casts first and second to the types it expects, so the instance must be built
 * with objects that match the interface it will be invoked through, or a ClassCastException is
 * thrown at call time. Where one method serves several uses (call, get, run, the one-argument
 * invoke and accept), kind picks the branch, and any value not listed falls to the default branch.
 */
package app.dispatch2;

import android.content.Context;
import android.text.style.URLSpan;

import androidx.compose.ui.text.LinkAnnotation;
import androidx.compose.ui.text.LinkInteractionListener;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.FlagSet;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import transport.EnvelopeOwner;

import io.intercom.android.sdk.survey.block.BlockExtensionsKt;
import io.sentry.Baggage;
import io.sentry.EnvelopeSender;
import io.sentry.ILogger;
import io.sentry.IScope;
import io.sentry.ITransaction;
import io.sentry.JsonObjectReader;
import io.sentry.OutboxSender;
import io.sentry.PropagationContext;
import io.sentry.Scope;
import io.sentry.ScopeCallback;
import io.sentry.SentryLevel;
import io.sentry.SentryOptions;
import io.sentry.SentryTracer;
import io.sentry.hints.Retryable;
import io.sentry.hints.SubmissionResult;
import io.sentry.instrumentation.file.SentryFileInputStream;
import io.sentry.instrumentation.file.SentryFileOutputStream;
import io.sentry.m_2;
import io.sentry.protocol.SentryId;
import io.sentry.protocol.User;
import io.sentry.transport.TransportResult;
import io.sentry.util.HintUtils;
import io.sentry.util.TracingUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;
import java.util.stream.Stream;

import org.apache.commons.io.filefilter.AbstractFileFilter;
import org.apache.commons.io.filefilter.EmptyFileFilter;
import org.apache.commons.io.function.IOBiConsumer;
import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOQuadFunction;
import org.apache.commons.io.function.IOSupplier;
import org.apache.commons.io.function.IOTriConsumer;
import org.apache.commons.io.function.IOTriFunction;

public final class MultiCallback implements IOCallable, IOSupplier, IOBiConsumer, IOQuadFunction, IOTriConsumer,
        IOTriFunction, HintUtils.SentryConsumer, Scope.IWithPropagationContext, ScopeCallback,
        LinkInteractionListener, m_2, Scope.IWithTransaction, Deferred.DeferredHandler, ListenerSet.Event,
        ListenerSet.IterationFinishedEvent {
    // Selects which callback body runs for the shared interface methods.
    public final int kind;
    /**
     * The types of first and second are not fixed; each interface method and kind casts them
     * differently, and both fields are final, so every effect lands on these objects or on the
     * call's arguments.
     */
    public final Object first;
    public final Object second;

    /**
     * Nothing is checked here; a null or wrongly typed object only fails when the matching
     * callback runs and casts it.
     */
    public MultiCallback(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Chains the two captured IOBiConsumers with andThen, so first receives (t, u) before second
     * does, and an exception from first stops the chain before second runs.
     */
    @Override
    public final void accept(Object t, Object u) {
        ((IOBiConsumer) this.first).andThen((IOBiConsumer) this.second).accept(t, u);
    }

    @Override
    public final Object apply(Object t, Object u, Object v) {
        // The tri-function's result becomes the single argument of second, so the value returned
        // is second's output, not first's.
        return ((IOTriFunction) this.first).andThen((IOFunction) this.second).apply(t, u, v);
    }

    @Override
    public final Object b() {
        // Reads the next JSON number from the reader held in second, trying int, then double, then
        // long; the first parse that succeeds decides the boxed type, e.g. a token that fits an
        // int comes back as an Integer.
        try {
            JsonObjectReader reader = (JsonObjectReader) this.second;
            Object number;
            try {
                number = reader.nextInt();
            } catch (Exception e) {
                try {
                    number = reader.nextDouble();
                } catch (Exception e1) {
                    // If nextLong also throws, that exception reaches the outer catch.
                    number = reader.nextLong();
                }
            }
            return number;
        } catch (Throwable thrown) {
            // Any throwable, checked ones included, leaves through rethrow with its own type
            // rather than wrapped.
            throw rethrow(thrown);
        }
    }

    @Override
    public final Object call() throws IOException {
        switch (this.kind) {
            case 0: {
                // The byte just read, or -1 at end of stream, is stored in the AtomicInteger in
                // second, while the return value is a count: 1 when a byte was read, 0 at end of
                // stream.
                int read = ((SentryFileInputStream) this.first).a.read();
                ((AtomicInteger) this.second).set(read);
                return read != -1 ? 1 : 0;
            }
            default: {
                // Writes the whole array in one call and reports its length as the number of bytes
                // written, e.g. a 5-byte array returns 5.
                FileOutputStream stream = ((SentryFileOutputStream) this.first).a;
                byte[] bytes = (byte[]) this.second;
                stream.write(bytes);
                return bytes.length;
            }
        }
    }

    @Override
    public final Object get() throws IOException {
        Object second = this.second;
        Object first = this.first;
        switch (this.kind) {
            // A directory counts as empty when listing it yields no first entry, and any other
            // path when its size is 0 bytes; that boolean is passed to the filter's b method,
            // whose FileVisitResult is returned.
            case 2: {
                Path path = (Path) second;
                AbstractFileFilter filter = (EmptyFileFilter) first;
                FileVisitResult result;
                if (Files.isDirectory(path)) {
                    // try-with-resources closes the directory stream and its open directory
                    // handle; findFirst stops after one entry, so a large directory is not listed
                    // in full.
                    try (Stream<Path> stream = Files.list(path)) {
                        result = filter.b(!stream.findFirst().isPresent());
                    }
                } else {
                    // Files.size throws an IOException for a path that does not exist, and it
                    // propagates out of get.
                    result = filter.b(Files.size(path) == 0L);
                }
                return result;
            }
            // Both branches compose first over second, so the supplier's value goes through the
            // function; kind 4 expects an IOSupplier in second, any other kind a plain
            // java.util.function.Supplier.
            case 4:
                return ((IOFunction) first).compose((IOSupplier) second).get();
            default:
                return ((IOFunction) first).compose((Supplier) second).get();
        }
    }

    /**
     * Hands the same provider to first and then to second; second is reached only if first returns
     * normally.
     */
    @Override
    public final void handle(Provider provider) {
        ((Deferred.DeferredHandler) this.first).handle(provider);
        ((Deferred.DeferredHandler) this.second).handle(provider);
    }

    /**
     * Wraps the flag set with the collector's field e into an Events object and passes the Player
     * held in second to the listener's onEvents.
     */
    @Override
    public final void invoke(Object o, FlagSet flags) {
        AnalyticsListener listener = (AnalyticsListener) o;
        AnalyticsListener.Events events = new AnalyticsListener.Events(flags, ((DefaultAnalyticsCollector) this.first).e);
        listener.onEvents((Player) this.second, events);
    }

    /**
     * first must be a URLSpan and second a Context; both go to BlockExtensionsKt.a together with
     * the clicked annotation.
     */
    @Override
    public final void onClick(LinkAnnotation linkAnnotation) {
        BlockExtensionsKt.a((URLSpan) this.first, (Context) this.second, linkAnnotation);
    }

    @Override
    public final void run(IScope iScope) {
        switch (this.kind) {
            case 11: {
                // Stores the PropagationContext that TracingUtils.maybeUpdateBaggage returns for
                // this scope and the options in second into field b of the object in first.
                PropagationContext context = TracingUtils.maybeUpdateBaggage(iScope, (SentryOptions) this.second);
                ((androidx.appcompat.view.menu.c_2) this.first).b = context;
                return;
            }
            // Copies the scope's user and replay id into the two AtomicReferences, so code that
            // ran this callback against a scope can read both values once it returns.
            default: {
                User user = iScope.getUser();
                ((AtomicReference) this.first).set(user);
                SentryId replayId = iScope.getReplayId();
                ((AtomicReference) this.second).set(replayId);
                return;
            }
        }
    }

    @Override
    public final void accept(Object t, Object u, Object v) {
        ((IOTriConsumer) this.first).andThen((IOTriConsumer) this.second).accept(t, u, v);
    }

    @Override
    public final Object apply(Object t, Object u, Object v, Object w) {
        return ((IOQuadFunction) this.first).andThen((IOFunction) this.second).apply(t, u, v, w);
    }

    /**
     * Each kind maps to one AnalyticsListener callback, with first as the event time and second as
     * the payload; kind 21 and any other unlisted value reach onTrackSelectionParametersChanged.
     */
    @Override
    public final void invoke(Object o) {
        switch (this.kind) {
            case 19:
                ((AnalyticsListener) o)
                        .onPlaybackParametersChanged((AnalyticsListener.EventTime) this.first, (PlaybackParameters) this.second);
                return;
            case 20:
                ((AnalyticsListener) o)
                        .onAvailableCommandsChanged((AnalyticsListener.EventTime) this.first, (Player.Commands) this.second);
                return;
            case 22:
                ((AnalyticsListener) o)
                        .onAudioAttributesChanged((AnalyticsListener.EventTime) this.first, (AudioAttributes) this.second);
                return;
            case 23:
                ((AnalyticsListener) o).onMetadata((AnalyticsListener.EventTime) this.first, (Metadata) this.second);
                return;
            case 24:
                ((AnalyticsListener) o).onTracksChanged((AnalyticsListener.EventTime) this.first, (Tracks) this.second);
                return;
            // Kind 25 uses the onCues overload that takes a List, kind 28 the one that takes a
            // CueGroup, so second must hold the matching type.
            case 25:
                ((AnalyticsListener) o).onCues((AnalyticsListener.EventTime) this.first, (List) this.second);
                return;
            case 26:
                ((AnalyticsListener) o)
                        .onDeviceInfoChanged((AnalyticsListener.EventTime) this.first, (DeviceInfo) this.second);
                return;
            // Calls both onVideoSizeChanged overloads, first with the VideoSize itself and then
            // with its width, height, unapplied rotation and pixel ratio unpacked, so a listener
            // that overrides either form is notified.
            case 27: {
                AnalyticsListener listener = (AnalyticsListener) o;
                AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.first;
                VideoSize videoSize = (VideoSize) this.second;
                listener.onVideoSizeChanged(eventTime, videoSize);
                listener.onVideoSizeChanged(eventTime, videoSize.width, videoSize.height,
                        videoSize.unappliedRotationDegrees, videoSize.pixelWidthHeightRatio);
                return;
            }
            case 28:
                ((AnalyticsListener) o).onCues((AnalyticsListener.EventTime) this.first, (CueGroup) this.second);
                return;
            default:
                ((AnalyticsListener) o)
                        .onTrackSelectionParametersChanged((AnalyticsListener.EventTime) this.first,
                        (TrackSelectionParameters) this.second);
                return;
        }
    }

    /**
     * Makes sure the context carries a Baggage, creating one with the options' logger when none is
     * set, then fills it from the scope in second and freezes it only while it is still mutable; a
     * frozen baggage is left as it is, so repeated calls fill it once.
     */
    @Override
    public final void accept(PropagationContext propagationContext) {
        Baggage baggage = propagationContext.getBaggage();
        SentryOptions options = (SentryOptions) this.first;
        if (baggage == null) {
            baggage = new Baggage(options.getLogger());
            propagationContext.setBaggage(baggage);
        }
        if (baggage.isMutable()) {
            baggage.setValuesFromScope((IScope) this.second, options);
            baggage.freeze();
        }
    }

    @Override
    public final void accept(Object t) {
        switch (this.kind) {
            // Kind 9 expects t to be the SubmissionResult hint and records on it whether the
            // transport succeeded, logging the same boolean at debug level.
            case 9: {
                TransportResult transportResult = (TransportResult) this.second;
                SubmissionResult result = (SubmissionResult) t;
                ILogger logger = ((EnvelopeOwner) this.first).parent.options.getLogger();
                logger.log(SentryLevel.DEBUG, "Marking envelope submission result: %s", transportResult.isSuccess());
                result.setResult(transportResult.isSuccess());
                return;
            }
            // Kind 13 deletes the envelope file only when the hint is not marked for retry, so a
            // file meant for another attempt stays on disk.
            case 13: {
                File file = (File) this.second;
                Retryable retryable = (Retryable) t;
                EnvelopeSender sender = (EnvelopeSender) this.first;
                boolean retry = retryable.isRetry();
                ILogger logger = sender.g;
                if (!retry) {
                    try {
                        if (!file.delete()) {
                            logger.log(SentryLevel.ERROR, "Failed to delete '%s' %s", file.getAbsolutePath(),
                                    "after trying to capture it");
                        }
                    } catch (Throwable e) {
                        // A throw from delete, e.g. a SecurityException, is logged with its
                        // exception and does not leave this callback.
                        logger.log(SentryLevel.ERROR, e, "Failed to delete '%s' %s", file.getAbsolutePath(),
                                "after trying to capture it");
                    }
                    logger.log(SentryLevel.DEBUG, "Deleted file %s.", file.getAbsolutePath());
                } else {
                    logger.log(SentryLevel.INFO, "File not deleted since retry was marked. %s.", file.getAbsolutePath());
                }
                return;
            }
            // Any other kind hands the OutboxSender in first, the file in second and the retry
            // hint to OutboxSender.a.
            default: {
                File file = (File) this.second;
                Retryable retryable = (Retryable) t;
                OutboxSender.a((OutboxSender) this.first, file, retryable);
                return;
            }
        }
    }

    /**
     * t is compared with the tracer in first by reference, so the scope's transaction is cleared
     * only when it is that same tracer and a different transaction is kept.
     */
    @Override
    public final void accept(ITransaction t) {
        SentryTracer tracer = (SentryTracer) this.first;
        if (t == tracer) {
            ((IScope) this.second).clearTransaction();
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable is thrown unchanged; the declared
        // RuntimeException return lets callers write throw rethrow(...) so that the compiler sees
        // the branch end.
        throw (T) thrown;
    }
}
