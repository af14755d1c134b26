/*
 * Bundles many small callbacks into one class, with the int given to the constructor choosing the
 * behaviour wherever a method switches on it (apply, invoke, onCompleted and construct); the other
 * methods act the same for every instance. The methods do not call each other and keep no instance
 * state beyond variant, though onCountUpdate writes the shared unread-count flow in IntercomUtil.
 * An instance can be passed wherever any of its interfaces is expected, and it answers the others
 * with their fixed behaviour.
 */
package app.functional;

import streams.ByteArrayStreamSupplier;

import text.MessageFormatter;

import android.graphics.Bitmap;

import androidx.compose.ui.graphics.colorspace.ColorSpaceKt;
import androidx.compose.ui.graphics.colorspace.ColorSpaces;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;
import androidx.media3.common.ParserException;
import androidx.media3.datasource.BitmapUtil;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.image.BitmapFactoryImageDecoder;
import androidx.media3.exoplayer.image.ImageDecoderException;
import androidx.media3.exoplayer.offline.DownloadHelper;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.TrackSelector;

import com.facebook.internal.FeatureManager;
import com.facebook.internal.instrument.InstrumentManager;
import com.google.android.datatransport.Transformer;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;
import com.syrino.android.app.callbacks.MNResponder;
import com.syrino.android.app.utils.IntercomUtil;
import com.syrino.android.data.json.finance.BillingCountryData;
import com.syrino.android.features.payments.components.BillingAddressComposite;

import io.intercom.android.sdk.UnreadConversationCountListener;
import com.intercom.commons.utilities.TimeProvider;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import kotlinx.coroutines.flow.MutableStateFlow;

import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.Uncheck;
import org.apache.commons.io.input.UnsynchronizedByteArrayInputStream;
import org.apache.commons.io.output.AbstractByteArrayOutputStream;
import org.apache.commons.io.output.NullOutputStream;
import org.apache.commons.io.output.ThresholdingOutputStream;
import org.apache.commons.io.output.UnsynchronizedByteArrayOutputStream;
import org.apache.commons.lang3.function.FailableToDoubleBiFunction;
import org.apache.commons.lang3.function.FailableToDoubleFunction;
import org.apache.commons.lang3.function.FailableToIntBiFunction;
import org.apache.commons.lang3.function.FailableToIntFunction;
import org.apache.commons.lang3.function.FailableToLongBiFunction;
import org.apache.commons.lang3.function.FailableToLongFunction;

import timber.log.Timber;

public final class CompositeCallbackAdapter implements FailableToIntBiFunction, FailableToIntFunction, FailableToDoubleBiFunction, FailableToDoubleFunction, FailableToLongBiFunction, FailableToLongFunction, DrmSessionManager.DrmSessionReference, BitmapFactoryImageDecoder.BitmapDecoder, TrackSelector.InvalidationListener, TimeProvider, DoubleFunction, UnreadConversationCountListener, FeatureManager.Callback, Transformer, AbstractByteArrayOutputStream.InputStreamConstructor, IOFunction, MNResponder {
    /**
     * Picks the branch in each switching method, and values not named in a switch fall to its
     * default: variant 3, for example, gets CrashlyticsReport serialization from apply and the
     * identity from invoke.
     */
    public final int variant;

    public CompositeCallbackAdapter(int i) {
        this.variant = i;
    }

    /**
     * All six numeric-function methods ignore both their arguments and variant and return zero of
     * their type, so as a FailableToDoubleBiFunction any (x, y) gives 0.0.
     */
    @Override // org.apache.commons.lang3.function.FailableToDoubleBiFunction
    public final double applyAsDouble(Object obj, Object obj2) {
        return 0.0d;
    }

    @Override // org.apache.commons.lang3.function.FailableToDoubleFunction
    public final double applyAsDouble(Object obj) {
        return 0.0d;
    }

    @Override // org.apache.commons.lang3.function.FailableToIntBiFunction
    public final int applyAsInt(Object obj, Object obj2) {
        return 0;
    }

    @Override // org.apache.commons.lang3.function.FailableToIntFunction
    public final int applyAsInt(Object obj) {
        return 0;
    }

    @Override // org.apache.commons.lang3.function.FailableToLongBiFunction
    public final long applyAsLong(Object obj, Object obj2) {
        return 0L;
    }

    @Override // org.apache.commons.lang3.function.FailableToLongFunction
    public final long applyAsLong(Object obj) {
        return 0L;
    }

    @Override // com.syrino.android.app.callbacks.MNResponder
    public final Object accept(Object obj) {
        // The cast requires a BillingCountryData, and a null argument fails with
        // NullPointerException on the field read; the result is always its countryName, and the
        // companion lookup does not affect it.
        BillingAddressComposite.Companion companion = BillingAddressComposite.Companion;
        return ((BillingCountryData) obj).countryName;
    }

    @Override // com.google.android.datatransport.Transformer
    public final Object apply(Object obj) {
        // Variant 7 ignores its input and returns NullOutputStream.INSTANCE; every other variant
        // treats the input as a CrashlyticsReport and returns its JSON text encoded as UTF-8
        // bytes.
        switch (this.variant) {
            case 7:
                CompositeCallbackAdapter ignored = ThresholdingOutputStream.f;
                return NullOutputStream.INSTANCE;
            default:
                // Any input that is not a CrashlyticsReport fails here with ClassCastException.
                CrashlyticsReport crashlyticsReport = (CrashlyticsReport) obj;
                return new CrashlyticsReportJsonTransform().reportToJson(crashlyticsReport).getBytes(Charset.forName("UTF-8"));
        }
    }

    @Override // io.intercom.android.sdk.utilities.commons.TimeProvider
    public final long currentTimeMillis() {
        // Reports wall-clock time, so values can jump backwards or forwards if the device clock is
        // changed.
        return System.currentTimeMillis();
    }

    @Override // androidx.compose.ui.graphics.colorspace.DoubleFunction
    public final double invoke(double d) {
        // Variants 23 and 24 pass d, with one shared set of five curve parameters, to
        // absRcpResponse and absResponse, the reciprocal and direct forms of one curve. Any other
        // variant is the identity, e.g. 0.5 stays 0.5.
        switch (this.variant) {
            case 23: {
                ColorSpaces colorSpaces = ColorSpaces.INSTANCE;
                return ColorSpaceKt.absRcpResponse(d, 0.9478672985781991d, 0.05213270142180095d, 0.07739938080495357d, 0.04045d, 2.4d);
            }
            case 24: {
                ColorSpaces colorSpaces = ColorSpaces.INSTANCE;
                return ColorSpaceKt.absResponse(d, 0.9478672985781991d, 0.05213270142180095d, 0.07739938080495357d, 0.04045d, 2.4d);
            }
            default: {
                Rgb.Companion companion = Rgb.Companion;
                return d;
            }
        }
    }

    @Override // io.intercom.android.sdk.UnreadConversationCountListener
    public final void onCountUpdate(int i) {
        IntercomUtil intercomUtil = IntercomUtil.INSTANCE;
        // Every update is logged before it is stored, including one that repeats the current
        // count.
        Timber.d(MessageFormatter.concat(i, "Unread conversation count updated: "));
        MutableStateFlow mutableStateFlow;
        Object value;
        // The compare-and-set loop retries if another writer changes the flow between getValue and
        // compareAndSet, so the flow ends up holding i whatever it held before; the Number cast
        // requires the old value to be numeric.
        do {
            mutableStateFlow = IntercomUtil.unreadConversationCount;
            value = mutableStateFlow.getValue();
            ((Number) value).intValue();
        } while (!mutableStateFlow.compareAndSet(value, Integer.valueOf(i)));
    }

    @Override // androidx.media3.exoplayer.trackselection.TrackSelector.InvalidationListener
    public final void onTrackSelectionsInvalidated() {
        // Only reads DownloadHelper's shared default parameters and changes nothing, so an
        // invalidation has no effect through this listener.
        DefaultTrackSelector.Parameters parameters = DownloadHelper.DEFAULT_TRACK_SELECTOR_PARAMETERS_WITHOUT_CONTEXT;
    }

    @Override // com.facebook.internal.FeatureManager.Callback
    public final void onCompleted(boolean z) {
        // Variant 10 forwards the flag to InstrumentManager.a, variant 11 to b, and any other
        // variant to c.
        switch (this.variant) {
            case 10:
                InstrumentManager.a(z);
                return;
            case 11:
                InstrumentManager.b(z);
                return;
            default:
                InstrumentManager.c(z);
                return;
        }
    }

    @Override // org.apache.commons.io.output.AbstractByteArrayOutputStream.InputStreamConstructor
    public final InputStream construct(byte[] bArr, int i, int i2) {
        // Variant 6 returns a ByteArrayInputStream reading i2 bytes of bArr from offset i; other
        // variants obtain an UnsynchronizedByteArrayInputStream from a ByteArrayStreamSupplier
        // over the same range.
        switch (this.variant) {
            case 6:
                return new ByteArrayInputStream(bArr, i, i2);
            default:
                int ignored = UnsynchronizedByteArrayOutputStream.f;
                // Uncheck.get turns an IOException from the supplier into UncheckedIOException
                // because construct declares no checked exceptions; the cast fails if the supplier
                // yields another stream type.
                return (UnsynchronizedByteArrayInputStream) Uncheck.get(new ByteArrayStreamSupplier(bArr, i, i2));
        }
    }

    @Override // androidx.media3.exoplayer.drm.DrmSessionManager.DrmSessionReference
    public final void release() {
    }

    @Override // androidx.media3.exoplayer.image.BitmapFactoryImageDecoder.BitmapDecoder
    public final Bitmap decode(byte[] bArr, int i) throws ImageDecoderException {
        try {
            // i is the count of leading bytes of bArr to decode, and null options mean default
            // decoding settings.
            return BitmapUtil.decode(bArr, i, null);
        } catch (ParserException e) {
            throw new ImageDecoderException("Could not decode image data with BitmapFactory. (data.length = " + bArr.length + ", input length = " + i + ")", e);
        } catch (IOException e2) {
            throw new ImageDecoderException(e2);
        }
    }
}
