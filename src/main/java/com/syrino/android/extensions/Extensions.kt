package com.syrino.android.extensions

import android.content.ContentResolver
import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.IntegerRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.syrino.android.app.events.EventBus
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.NavigationBus
import com.syrino.android.contexts.MBApplication
import kotlin.math.abs

/** [dark] in dark mode, else [light]. */
fun <T> ifDarkLight(dark: T, light: T): T =
    if (MBApplication.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) dark else light

/** This colour in dark mode, else [light]. */
fun MNColor.ifDarkLight(light: MNColor): MNColor = ifDarkLight(this, light)

fun iff(condition: Boolean, whenTrue: Int, whenFalse: Int): Int = if (condition) whenTrue else whenFalse

fun String.Companion.empty(): String = ""

fun String.toMNString(): MNString = MNString.fromString(this)

fun Any.simpleName(): String = javaClass.simpleName

fun Any?.isNull(): Boolean = this == null

fun Any?.isNotNull(): Boolean = this != null

fun Int.isEqualAny(vararg values: Int): Boolean = this in values

fun String.isEqualAny(vararg values: String): Boolean = this in values

fun String?.getIfNotBlank(): String? = this?.takeIf { it.isNotBlank() }

fun removeAllSpaces(text: String): String = text.filterNot { it.isWhitespace() }

fun View.gone() { visibility = View.GONE }

fun View.visible(visible: Boolean = true) { visibility = if (visible) View.VISIBLE else View.GONE }

fun <T : Fragment> FragmentManager?.findFragmentByClass(fragmentClass: Class<T>): T? =
    this?.fragments?.firstOrNull { fragmentClass.isInstance(it) }?.let { fragmentClass.cast(it) }

/** The app's navigation bus, as seen from a screen. */
val Fragment.navigationBus: NavigationBus get() = MBApplication.navigationBus

fun Context.resolveString(@StringRes res: Int): String = getString(res)

fun View.resolveColor(@ColorRes res: Int): Int = ContextCompat.getColor(context, res)

fun View.resolveInteger(@IntegerRes res: Int): Int = resources.getInteger(res)

val View.layoutInflater: LayoutInflater get() = LayoutInflater.from(context)

fun ViewGroup.inflate(@LayoutRes layout: Int): View = LayoutInflater.from(context).inflate(layout, this, false)

/** Shows the view and runs [action] on it, or hides it. */
fun <T : View> T.toggleVisibilityWithAction(shouldShow: Boolean, action: T.() -> Unit) {
    visible(shouldShow)
    if (shouldShow) action()
}

/** Runs [action] after [delayMs] if the view is still on screen then. */
fun View.safePost(action: () -> Unit, delayMs: Long) {
    postDelayed({ if (isAttachedToWindow) action() }, delayMs)
}

private fun View.dimen(res: Int?, current: Int) = if (res == null) current else resources.getDimensionPixelSize(res)

/** Sets the paddings given as dimension resources; the others stay. */
fun View.alterPaddingRes(start: Int? = null, top: Int? = null, end: Int? = null, bottom: Int? = null) =
    setPaddingRelative(dimen(start, paddingStart), dimen(top, paddingTop), dimen(end, paddingEnd), dimen(bottom, paddingBottom))

/** Sets the margins given as dimension resources; the others stay. */
fun View.setMarginsRes(start: Int? = null, top: Int? = null, end: Int? = null, bottom: Int? = null) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.marginStart = dimen(start, params.marginStart)
    params.topMargin = dimen(top, params.topMargin)
    params.marginEnd = dimen(end, params.marginEnd)
    params.bottomMargin = dimen(bottom, params.bottomMargin)
    layoutParams = params
}

fun View.setLayoutParamsWidthRes(@DimenRes width: Int) {
    layoutParams = layoutParams.apply { this.width = resources.getDimensionPixelSize(width) }
}

/** Sets the view's height to the dimension resource [heightRes], if any. */
fun View.updateDimensionsRes(heightRes: Int?) {
    if (heightRes != null) layoutParams = layoutParams.apply { height = resources.getDimensionPixelSize(heightRes) }
}

fun Float.isApproxZero(): Boolean = abs(this) < 1e-6f

/** #AARRGGBB */
fun Color.toHexString(): String = String.format("#%08X", toArgb())

/** The size in bytes of the file behind this uri (0 when unknown). */
fun Uri.targetFileSize(resolver: ContentResolver): Long =
    resolver.query(this, arrayOf(OpenableColumns.SIZE), null, null, null)?.use { if (it.moveToFirst()) it.getLong(0) else 0L } ?: 0L

fun Bundle.withSpaceId(spaceId: Long): Bundle = apply { putLong("space_id", spaceId) }

/** The app's event bus, as seen from a screen. */
fun Fragment.getEventBus(): EventBus = MBApplication.eventBus

/**
 * How far (0-100) a video's processing has got: the share of the time from [startedAt] to its
 * [predictedCompletionTime] (ISO-8601 dates) that has passed; 0 without both dates.
 */
fun getEstimatedVideoProgressInPercent(startedAt: String?, predictedCompletionTime: String?): Double {
    if (startedAt == null || predictedCompletionTime == null) return 0.0
    val start = java.time.OffsetDateTime.parse(startedAt).toInstant().toEpochMilli()
    val end = java.time.OffsetDateTime.parse(predictedCompletionTime).toInstant().toEpochMilli()
    if (end <= start) return 100.0
    return ((System.currentTimeMillis() - start) * 100.0 / (end - start)).coerceIn(0.0, 100.0)
}

/** In [constraints] (applied later), this view shows when [visible], else it keeps its place unseen. */
fun View.toggleShowInvisible(visible: Boolean, constraints: androidx.constraintlayout.widget.ConstraintSet) =
    constraints.setVisibility(id, if (visible) View.VISIBLE else View.INVISIBLE)
