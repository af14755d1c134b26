package app.images

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Movie
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.widget.ImageView

import androidx.compose.foundation.pager.PagerState

import coil.compose.AsyncImagePainter
import coil.decode.BitmapFactoryDecoder
import coil.decode.DecodeResult
import coil.decode.DecodeUtils
import coil.decode.ExifUtils
import coil.decode.FrameDelayRewritingSource
import coil.decode.GifDecoder
import coil.decode.ResourceMetadata
import coil.decode.isRotated
import coil.decode.isSwapped
import coil.drawable.MovieDrawable
import coil.request.animatedTransformation
import coil.request.animationEndCallback
import coil.request.animationStartCallback
import coil.request.repeatCount
import coil.size.isOriginal
import coil.util.animatable2CompatCallbackOf
import coil.util.isHardware
import coil.util.toPx
import coil.util.toSoftware

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.bottom.viewmodels.MainFragmentModel
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.databinding.ComponentGlobalLiveGalleryBinding
import com.syrino.android.databinding.ComponentGlobalLiveItemBinding
import com.syrino.android.databinding.ComponentLiveBroadcastLoadingBinding
import com.syrino.android.databinding.ComponentNetworkListItemBinding
import com.syrino.android.databinding.ComponentSettingsLabelBinding
import com.syrino.android.databinding.ComponentSettingsSwitchBinding
import com.syrino.android.databinding.ComponentSettingsSwitchCardBinding
import com.syrino.android.databinding.ComponentStoryBinding
import com.syrino.android.databinding.SplashFragmentBinding
import com.syrino.android.databinding.SplashFragmentBrandedBinding
import com.syrino.android.databinding.SplashFragmentBrandedMightyBinding
import com.syrino.android.databinding.SplashFragmentMightyBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.layoutInflater
import com.syrino.android.features.chat.compose.models.UserReactionsDialogModel
import com.syrino.android.features.chat.compose.screens.UsersReactionsDialog
import com.syrino.android.features.feed.cards.post.StoryComponent
import com.syrino.android.features.invite.screens.ReferredUserJoinedFragment
import com.syrino.android.features.invite.screens.UserLevelFragment
import com.syrino.android.features.live.components.GlobalLiveGalleryComponent
import com.syrino.android.features.live.components.GlobalLiveItemComponent
import com.syrino.android.features.live.components.LiveBroadcastLoadingComponent
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupComposite
import com.syrino.android.features.live.components.PermissionsRequestComposite
import com.syrino.android.features.onboarding.external.screens.selectnetwork.ExternalAddANetworkComponent
import com.syrino.android.features.onboarding.external.screens.selectnetwork.ExternalNetworkListItemComponent
import com.syrino.android.features.onboarding.external.screens.start.splash.components.ExternalSplashBrandedMightyComponent
import com.syrino.android.features.onboarding.external.screens.start.splash.components.ExternalSplashBrandedProComponent
import com.syrino.android.features.onboarding.external.screens.start.splash.components.ExternalSplashMightyComponent
import com.syrino.android.features.onboarding.external.screens.start.splash.components.ExternalSplashProComponent
import com.syrino.android.features.settings.components.SettingsLabelComponent
import com.syrino.android.features.settings.components.SettingsSwitchCardComponent
import com.syrino.android.features.settings.components.SettingsSwitchComponent
import com.syrino.android.features.settings.fragments.BaseSettingsFragment
import com.syrino.android.features.settings.fragments.MFASettingsFragment
import com.syrino.android.features.settings.fragments.SettingsProductsFragment
import com.syrino.android.features.settings.fragments.SettingsPurchasesListFragment
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.IconView

import compat.ColorSpaceCompat

import decoding.ExceptionCapturingSource

import java.io.File

import kotlin.math.roundToInt

import okio.buffer

/**
 * Lazily computed values; [kind] selects which value is produced from [target].
 */
class DeferredValue(@JvmField val target: Any, @JvmField val kind: Int) : Function0<Any?> {

    /**
     * Each kind expects one target type, and a mismatch throws ClassCastException. Every kind not
     * listed, including out-of-range values, falls to the last branch.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> ComponentSettingsLabelBinding.bind((target as SettingsLabelComponent).rootView)
        1 -> ComponentSettingsSwitchCardBinding.bind((target as SettingsSwitchCardComponent).rootView)
        2 -> ComponentSettingsSwitchBinding.bind((target as SettingsSwitchComponent).rootView)
        3 -> (target as AsyncImagePainter).request
        4 -> (target as ReferredUserJoinedFragment).getArgumentSafe("user", MemberData())
        5 -> (target as UserLevelFragment).getArgumentSafe("space", Network.current().id)
        6 -> {
            val component: BaseComponent<TitleComponent, TitleModel> =
                TitleComponent(TitleModel.createFor(target as BaseSettingsFragment))
            val model = component.model
            model.cornerStyle = 1
            model.colorStyle = ifDarkLight(TitleColorStyle.DEFAULT_LIGHT, TitleColorStyle.DEFAULT)
            component
        }
        7 -> {
            (target as MFASettingsFragment).viewModel.onResetMFA()
            // This kind only runs a side effect, so it returns Unit.
            Unit
        }
        8 -> (target as SettingsProductsFragment).getArgumentSafe("bundle", BundleThinData())
        9 -> (target as SettingsPurchasesListFragment)
            .getArgumentSafe("type", SettingsPurchasesListFragment.Target.UPCOMING_CHARGES)
        10 -> {
            val emptySpace: SolmeBex = SolmeBex.EMPTY
            (target as SpaceManagementFragment).getArgumentSafe("space", emptySpace)
        }
        11 -> (target as StrictPrivacyPopup).getArgumentSafe("type", 2)
        12 -> {
            val decoder = target as BitmapFactoryDecoder
            val options = BitmapFactory.Options()
            val imageSource = decoder.source
            val safeSource = ExceptionCapturingSource(imageSource.source())
            val bufferedSource = safeSource.buffer()

            // Read only the bounds first to learn the image's size and type.
            options.inJustDecodeBounds = true
            // The bounds pass reads through peek() so no bytes are consumed. The full decode below
            // reads the same buffered bytes again from the start.
            BitmapFactory.decodeStream(bufferedSource.peek().inputStream(), null, options)
            // Read errors from the underlying source are held by ExceptionCapturingSource rather
            // than surfacing from BitmapFactory, so they are rethrown after every read.
            safeSource.exception?.let { throw it }
            // This must be cleared before the second decode, or it would again return only bounds.
            options.inJustDecodeBounds = false

            // This needs outMimeType, so it must run after the bounds pass.
            val exifData = ExifUtils.getExifData(options.outMimeType, bufferedSource, decoder.exifOrientationPolicy)
            safeSource.exception?.let { throw it }

            options.inMutable = false
            val decodeOptions = decoder.options
            if (Build.VERSION.SDK_INT >= 26 && decodeOptions.colorSpace != null) {
                ColorSpaceCompat.setPreferredColorSpace(options, decodeOptions.colorSpace)
            }
            options.inPremultiplied = decodeOptions.premultipliedAlpha

            var config = decodeOptions.config
            if (exifData.isFlipped || exifData.isRotated) {
                // Flipped or rotated images are redrawn by reverseTransformations. A hardware
                // bitmap cannot be drawn that way, so the config is moved to a software one first.
                config = config.toSoftware()
            }
            // RGB_565 is only chosen for JPEG, which has no alpha channel, so dropping alpha loses
            // nothing.
            if (decodeOptions.allowRgb565 && config == Bitmap.Config.ARGB_8888 &&
                options.outMimeType == "image/jpeg"
            ) {
                config = Bitmap.Config.RGB_565
            }
            // An RGBA_F16 source keeps its wide range unless a hardware bitmap was requested.
            options.inPreferredConfig = if (Build.VERSION.SDK_INT >= 26 &&
                options.outConfig == Bitmap.Config.RGBA_F16 &&
                config != Bitmap.Config.HARDWARE
            ) {
                Bitmap.Config.RGBA_F16
            } else {
                config
            }

            val metadata = imageSource.metadata
            // A resource decoded at original size is scaled by density, the same way Android
            // resources are, instead of by the requested size.
            if (metadata is ResourceMetadata && decodeOptions.size.isOriginal) {
                options.inSampleSize = 1
                options.inScaled = true
                options.inDensity = metadata.density
                options.inTargetDensity = decodeOptions.context.resources.displayMetrics.densityDpi
            } else if (options.outWidth > 0 && options.outHeight > 0) {
                // When EXIF swaps the axes, the source size is measured as it will look after
                // rotation, so it compares correctly with the target size.
                val srcWidth = if (exifData.isSwapped) options.outHeight else options.outWidth
                val srcHeight = if (exifData.isSwapped) options.outWidth else options.outHeight

                val widthSize = decodeOptions.size
                val dstWidth = if (widthSize.isOriginal) srcWidth else widthSize.width.toPx(decodeOptions.scale)
                val heightSize = decodeOptions.size
                val dstHeight = if (heightSize.isOriginal) srcHeight else heightSize.height.toPx(decodeOptions.scale)

                // Sampling only shrinks by whole factors. The multiplier below covers what is left
                // between the sampled size and the target.
                options.inSampleSize = DecodeUtils.calculateInSampleSize(
                    srcWidth, srcHeight, dstWidth, dstHeight, decodeOptions.scale
                )
                val sampleSize = options.inSampleSize.toDouble()
                var multiplier = DecodeUtils.computeSizeMultiplier(
                    srcWidth / sampleSize,
                    srcHeight / sampleSize,
                    dstWidth.toDouble(),
                    dstHeight.toDouble(),
                    decodeOptions.scale
                )
                // With inexact sizes allowed, the image is never scaled up.
                if (decodeOptions.allowInexactSize) {
                    multiplier = multiplier.coerceAtMost(1.0)
                }

                // Scale through the density fields so BitmapFactory resizes while decoding.
                val exact = multiplier == 1.0
                options.inScaled = !exact
                if (!exact) {
                    if (multiplier > 1.0) {
                        // BitmapFactory scales by inTargetDensity / inDensity. Pinning one side at
                        // Int.MAX_VALUE gives the most precision while keeping both values in Int
                        // range. For example, a multiplier of 2.0 gives inDensity 1073741824
                        // against a target of 2147483647.
                        options.inDensity = (Int.MAX_VALUE / multiplier).roundToInt()
                        options.inTargetDensity = Int.MAX_VALUE
                    } else {
                        // For a multiplier below 1, the target is the smaller value. For example,
                        // 0.5 gives a target of 1073741824 against a density of 2147483647, a
                        // ratio of about 0.5.
                        options.inDensity = Int.MAX_VALUE
                        options.inTargetDensity = (Int.MAX_VALUE * multiplier).roundToInt()
                    }
                }
            } else {
                // The bounds are unknown, so the image is decoded at full size with no scaling.
                options.inSampleSize = 1
                options.inScaled = false
            }

            val bitmap = bufferedSource.use {
                BitmapFactory.decodeStream(it.inputStream(), null, options)
            }
            safeSource.exception?.let { throw it }
            // BitmapFactory reports undecodable data by returning null, not by throwing.
            if (bitmap == null) {
                throw IllegalStateException(
                    "BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format."
                )
            }

            // This makes the drawable's intrinsic size match its pixel size on this display.
            bitmap.density = decodeOptions.context.resources.displayMetrics.densityDpi
            val transformed = ExifUtils.reverseTransformations(bitmap, exifData)
            val drawable = BitmapDrawable(decodeOptions.context.resources, transformed)
            // The result counts as sampled whenever it was downsampled or density-scaled.
            DecodeResult(drawable, options.inSampleSize > 1 || options.inScaled)
        }
        13 -> {
            // Kinds 12 and 13 close the source they read, so each can run only once per decoder
            // source.
            val decoder = target as GifDecoder
            val imageSource = decoder.source
            // When the minimum frame delay is enforced, frame delays are rewritten while the
            // stream is read. Otherwise the raw source is used unbuffered.
            val bufferedSource = if (decoder.enforceMinimumFrameDelay) {
                FrameDelayRewritingSource(imageSource.source()).buffer()
            } else {
                imageSource.source()
            }
            val movie: Movie? = bufferedSource.use { Movie.decodeStream(it.inputStream()) }
            // Movie can return a zero-size movie instead of null, and that is treated as a failure
            // too.
            if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
                throw IllegalStateException("Failed to decode GIF.")
            }

            val gifOptions = decoder.options
            val config = if (movie.isOpaque && gifOptions.allowRgb565) {
                Bitmap.Config.RGB_565
            } else if (gifOptions.config.isHardware) {
                Bitmap.Config.ARGB_8888
            } else {
                gifOptions.config
            }
            val drawable = MovieDrawable(movie, config, gifOptions.scale)
            // -1 is used when no repeat count was set, meaning repeat indefinitely.
            drawable.setRepeatCount(gifOptions.parameters.repeatCount() ?: -1)

            val onStart = gifOptions.parameters.animationStartCallback()
            val onEnd = gifOptions.parameters.animationEndCallback()
            // A callback is registered only when at least one of the two is set.
            if (onStart != null || onEnd != null) {
                drawable.registerAnimationCallback(animatable2CompatCallbackOf(onStart, onEnd))
            }
            drawable.setAnimatedTransformation(gifOptions.parameters.animatedTransformation())
            DecodeResult(drawable, false)
        }
        // The target is returned unchanged.
        14 -> target as File
        15 -> {
            val dialog = target as UsersReactionsDialog
            UserReactionsDialogModel.Factory(dialog.targetId, dialog.pageableModel)
        }
        16 -> (target as PagerState).currentPage
        17 -> ComponentGlobalLiveGalleryBinding.bind((target as GlobalLiveGalleryComponent).rootView)
        18 -> ComponentGlobalLiveItemBinding.bind((target as GlobalLiveItemComponent).rootView)
        19 -> ComponentLiveBroadcastLoadingBinding.bind((target as LiveBroadcastLoadingComponent).rootView)
        20 -> {
            val context = (target as LiveBroadcastMediaSetupComposite).rootView.context
            val component = ViewComponent(IconView(context))
            ColorPainter.paintColor(
                component.wrappedView as ImageView,
                ifDarkLight(MNColor.iconSuccessDarkColor, MNColor.iconSuccessColor)
            )
            (component.wrappedView as IconView).setImageResource(2131231008)
            (component.wrappedView as IconView).setIconSize(24)
            component
        }
        21 -> (target as PermissionsRequestComposite).rootView.layoutInflater
        22 -> ComponentStoryBinding.bind((target as StoryComponent).rootView)
        23 -> ComponentNetworkListItemBinding.bind((target as ExternalAddANetworkComponent).rootView)
        24 -> ComponentNetworkListItemBinding.bind((target as ExternalNetworkListItemComponent).rootView)
        25 -> (target as MainFragmentModel).items.size
        26 -> SplashFragmentBrandedMightyBinding.bind((target as ExternalSplashBrandedMightyComponent).rootView)
        27 -> SplashFragmentBrandedBinding.bind((target as ExternalSplashBrandedProComponent).rootView)
        28 -> SplashFragmentMightyBinding.bind((target as ExternalSplashMightyComponent).rootView)
        else -> SplashFragmentBinding.bind((target as ExternalSplashProComponent).rootView)
    }
}
